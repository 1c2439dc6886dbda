package com.meltevel.gallerylock.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.meltevel.gallerylock.R;

@SuppressLint("HandlerLeak")
final class ProgressHandler extends Handler
    {
        ProgressHandler(ProgressTaskBuilder owner, String taskKey, Activity activity, String title, String message, 
        		        boolean cancelable, DialogInterface.OnClickListener listener) {
                super();
                
                this.owner = owner;
                this.taskKey = taskKey;
                this.activity = activity;
                this.title = title;
                this.message = message;
                this.cancelable = cancelable;
                this.listener = listener;
        }
        
        private final ProgressTaskBuilder owner;
        private final String taskKey;
        private final Activity activity;
        private final String title;
        private final String message;
        private final boolean cancelable;
        private final DialogInterface.OnClickListener listener;

        @Override
        public final void handleMessage(Message message) {
                super.handleMessage(message);
                
                try {
                        switch (message.what) {
                        case 0:
                                owner.progressState.put(taskKey + "_" + owner.beforeProgressKey, 0);
                                owner.progressState.put(taskKey + "_" + owner.progressKey, 0);
                                
                                int maxCount = ((Integer) message.obj).intValue();
                                
                                owner.progressState.put(taskKey + "_" + owner.maxProgressKey, maxCount);

                                owner.dialog = 
                                	DialogFactory.createMessageDialogWithMode(activity, title, this.message, 
                                			                                  maxCount, cancelable);
                                
                                Window w = owner.dialog.getWindow();
                                
                                w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                
                                if (listener != null) {
                                    owner.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, 
                                    		               activity.getResources().getString(R.string.btn_stop), listener);
                                }
                                
                                owner.dialog.show();
                                break;
                        case 1:
                        	int max = (Integer) owner.progressState.get(taskKey + "_" + owner.maxProgressKey);
                                
                        	int before = (Integer) owner.progressState.get(taskKey + "_" + owner.beforeProgressKey);
                                
                        	int progress = (Integer) message.obj;

                        	owner.progressState.put(taskKey + "_" + owner.progressKey, progress);
                                
                        	owner.dialog.incrementCount(progress - before);

                        	if (progress >= max) {
                        		try {
                        			owner.dialog.dismiss();
                                } catch (Exception e) {
                                	
                                }
                            }
                        	
                        	owner.progressState.put(taskKey + "_" + owner.beforeProgressKey, 
                        			                ((Integer) message.obj).intValue());
                            break;
                        case 2:
                                if (owner.dialog != null)
                                        owner.dialog.dismiss();
                                break;
                        case 3:
                        	owner.progressState.put(taskKey + "_" + owner.sBeforeProgressKey, 1);
                        	owner.progressState.put(taskKey + "_" + owner.sProgressKey, 1);
                                
                                int maxCount2 = ((Integer) message.obj).intValue();
                                
                                if(owner.dialog != null) {
                                        owner.dialog.setSizeMax(maxCount2);
                                        owner.dialog.setSizeProgress(0);
                                }
                                
                                owner.progressState.put(taskKey + "_" + owner.sMaxProgressKey, maxCount2);
                                break;
                        case 4:
                        	int max2 = (Integer) owner.progressState.get(taskKey + "_" + owner.sMaxProgressKey);
                                
                        	int before2 = (Integer) owner.progressState.get(taskKey + "_" + owner.sBeforeProgressKey);
                                
                        	int progress2 = (Integer) message.obj;
                                
                        	owner.progressState.put(taskKey + "_" + owner.sProgressKey, progress2);
                                
                                if(owner.dialog != null) {
                                        owner.dialog.incrementSize(progress2 - before2);
                                }
                                
                                owner.progressState.put(taskKey + "_" + owner.sBeforeProgressKey, ((Integer) message.obj).intValue());
                                break;
                        case 5:
                                if(owner.dialog != null) {
                                        owner.dialog.setFileName("" + message.obj);
                                }
                                break;
                        case 6:
                        	int max3 = (Integer) owner.progressState.get(taskKey + "_" + owner.maxProgressKey);
                                
                        	int progress3 = (Integer) owner.progressState.get(taskKey + "_" + owner.progressKey);

                        	owner.dialog.incrementCount(1);
                        	
                        	if (progress3 + 1>= max3) {
                        		try {
                        			owner.dialog.dismiss();
                                } catch (Exception e) {
                                	
                                }
                            }
                        	
                        	owner.progressState.put(taskKey + "_" + owner.progressKey, progress3 + 1);
                            break;
                        case 7:
                        	owner.progressState.put(taskKey + "_" + owner.beforeProgressKey, 0);
                        	owner.progressState.put(taskKey + "_" + owner.progressKey, 0);
                                
                        	int maxCount3 = ((Integer) message.obj).intValue();
                                
                        	owner.progressState.put(taskKey + "_" + owner.maxProgressKey, maxCount3);
                                
                        	owner.dialog = 
                        		DialogFactory.createMessageDialog(activity, title, this.message, maxCount3);
                        	
                        	Window w1 = owner.dialog.getWindow();
                                
                        	w1.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                
                        	if (listener != null) {
                        		owner.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, 
                        				               activity.getResources().getString(R.string.btn_stop), listener);
                            }
                        	
                        	owner.dialog.show();
                            break;
                        case 8:
                        	int max4 = (Integer) owner.progressState.get(taskKey + "_" + owner.maxProgressKey);
                                
                        	int progress4 = (Integer) owner.progressState.get(taskKey + "_" + owner.progressKey);

                        	owner.dialog.incrementCount(1);
                        	
                        	if(owner.dialog != null) {
                        		owner.dialog.setMessageText(message.obj + "");
                            }
                        	
                        	if (progress4 + 1 >= max4) {
                        		try {
                        			owner.dialog.dismiss();
                                } catch (Exception e) {
                                	
                                }
                            }
                        	
                        	owner.progressState.put(taskKey + "_" + owner.progressKey, progress4 + 1);
                            break;
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
    }
