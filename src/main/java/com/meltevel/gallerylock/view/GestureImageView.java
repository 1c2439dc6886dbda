/*
 * Image view that pans, pinch-zooms and handles single and double taps by editing its own image
 * matrix. Touch events rebuild imageMatrix from a snapshot taken when fingers go down. Every event
 * then passes through constrainMatrix, which clamps translation, caps scale, fits or centres the
 * drawable and reports the return to fitted scale. During a pinch the view locks swiping on the
 * parent ImageViewPager and releases it on up or cancel once zooming has ended.
 */
package com.meltevel.gallerylock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class GestureImageView extends ImageView implements View.OnTouchListener {

    /**
     * Scale that fits the whole drawable in the view, recomputed by every constrainMatrix. A
     * double tap compares the current scale with it to choose between zooming in and zooming out.
     */
    float fitScale;
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    /**
     * Working matrix shown by the view; some paths replace it with a new identity matrix.
     */
    private Matrix imageMatrix = new Matrix();
    /**
     * Snapshot taken when a finger goes down. Each move rebuilds from it, so offsets and scales do
     * not compound.
     */
    private Matrix savedMatrix = new Matrix();
    /**
     * Result of the previous constrainMatrix, restored when the scale goes above 10.
     */
    private Matrix baseMatrix = new Matrix();
    private ImageViewPager pager;
    private GestureListener tapListener;
    private GestureScaleListener scaleListener;
    /**
     * Set once a pinch really scales, and cleared when constrainMatrix sees the scale back at
     * minScale. While it is set, lifting fingers leaves the pager locked.
     */
    private boolean isZooming = false;

    /**
     * 0 idle, 1 one-finger drag, 2 pinch.
     */
    private int touchMode = 0;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing when the second finger landed; pinch mode is entered only when it exceeds 15
     * px.
     */
    private float startDistance = 1f;
    private float pinchScale;
    
    /**
     * Lets onLayout fit each image once; the setImage methods clear it so the next layout refits.
     */
    private boolean matrixInitialized = false;
    
    private int imageWidth = 0;
    private int imageHeight = 0;
    
    /**
     * Scale that constrainMatrix last assigned from fitScale; matching it again means the view is
     * zoomed out.
     */
    private float minScale = 0;
    private float minScaleY = 0;
    
    private boolean atBaseScale = false;
    
    /**
     * Time of the previous tap; 0 means there has been none.
     */
    private long lastTapTime = (long) 0;
    
    private String tag = "";
    
    private String zoomInLabel = "IN";
    private String zoomOutLabel = "OUT";
    
    private float sizeRatio = 1;
    /**
     * Intrinsic width of the drawable seen by the last constrainMatrix; rescaleForDrawable divides
     * by it.
     */
    private int baseWidth = 0;
    private int unusedInt = 0;

    public GestureImageView(Context context) {
        this(context, null);
    }
    
    public GestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The MATRIX scale type lets setImageMatrix control drawing, and the view listens to its own
     * touches.
     */
    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnTouchListener(this);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Optional; when it is null, no swipe locking happens.
     */
    public final void setParentPager(ImageViewPager p) {
        this.pager = p;
    }

    /**
     * Must be set before a tap arrives, since onTouch calls it without a null check.
     */
    public final void setTapListener(GestureListener listener) {
        this.tapListener = listener;
    }

    public final void setScaleListener(GestureScaleListener listener) {
        this.scaleListener = listener;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        // A starting animation discards pan and zoom; the identity matrix is constrained on the
        // next touch.
        imageMatrix = new Matrix();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width and height are 0 before the first layout, so fitting is repeated here, once per
        // image, when real sizes are known.
        if (!this.matrixInitialized) {
            centerAndFit();
            matrixInitialized = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView v2 = (ImageView) v;
        // ACTION_MASK strips the pointer index, so second-finger events match POINTER_DOWN and
        // POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            this.downX = event.getX();
            this.downY = event.getY();
            // Snapshot for the drag, with startPoint as the origin that move offsets are measured
            // from.
            savedMatrix.set(imageMatrix);
            startPoint.set(event.getX(), event.getY());
            touchMode = 1;
            break;
        case MotionEvent.ACTION_CANCEL:
            touchMode = 0;
            if (pager != null && !this.isZooming) {
                pager.unlockSwipe();
            }
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            startDistance = spacing(event);
            // Fingers closer than 15 px are ignored and the mode is left unchanged.
            if (startDistance > 15f) {
                savedMatrix.set(imageMatrix);
                // The midpoint of the first two fingers is the pivot for the whole pinch.
                midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                touchMode = 2;
            }
            break;
        case MotionEvent.ACTION_UP:
            this.upX = event.getX();
            this.upY = event.getY();
            boolean fixed = Math.abs(this.upX - this.downX) < 10 && Math.abs(this.upY - this.downY) < 10;  // movement under 10px on both axes counts as a tap
            if (fixed) {
                long thisTime = System.currentTimeMillis();
                // A second tap within 300 ms is a double tap.
                if(lastTapTime != 0 && thisTime - lastTapTime < 300) {
                    float[] f = new float[9];
                    imageMatrix.getValues(f);
                    // Exact float match: only a view at fitted scale zooms in, to 1.8 times. Any
                    // other scale zooms back out.
                    if(f[Matrix.MSCALE_X]==fitScale){
                        f[Matrix.MSCALE_X] = fitScale*1.8f;
                        f[Matrix.MSCALE_Y] = fitScale*1.8f;
                        // Shifts the image so the tapped point moves toward (200, 200). Tapping at
                        // x 300 gives -100, which constrainMatrix then clamps into range.
                        f[Matrix.MTRANS_X] = 0f - this.upX + 200f;
                        f[Matrix.MTRANS_Y] = 0f - this.upY + 200f;
	                	imageMatrix = new Matrix();
		
		                imageMatrix.setValues(f);
		                this.constrainMatrix(imageMatrix, this);
		
		                v2.setImageMatrix(imageMatrix);
		
		                setScaleType(ScaleType.MATRIX);
                    } else {
                        // constrainMatrix turns a scale of exactly 1 into fitScale, so this
                        // returns to the fitted view.
                        f[Matrix.MSCALE_X] = 1f;
                        f[Matrix.MSCALE_Y] = 1f;
	                	imageMatrix = new Matrix();
		
		                imageMatrix.setValues(f);
		                this.constrainMatrix(imageMatrix, this);
		
		                v2.setImageMatrix(imageMatrix);
		                
                        // FIT_CENTER hands fitting to the platform, and the next pinch move
                        // switches back to MATRIX. Only this zoom-out path notifies onDoubleTap.
                        this.setScaleType(ScaleType.FIT_CENTER);
                        this.tapListener.onDoubleTap();
                    }
                } else {
                    this.tapListener.onSingleTap();
                }
                // Also stamped after a double tap, so a third quick tap counts as another double
                // tap.
                lastTapTime = System.currentTimeMillis();
            }
            
            if(pager != null) {
                // While zoomed, the pager stays locked until constrainMatrix clears isZooming and
                // a later lift arrives.
                if (!this.isZooming) {
                    pager.unlockSwipe();
                }
            } 
            break;
            
        case MotionEvent.ACTION_POINTER_UP:
            // The remaining finger does nothing until a new ACTION_DOWN, because dragging only
            // runs in mode 1.
            touchMode = 0;
            break;
            
        case MotionEvent.ACTION_MOVE:
            if (touchMode == 1) {
                // The total offset from the down point is applied to the snapshot. Down at x 100
                // and now at x 130 shifts the image by 30.
                imageMatrix.set(savedMatrix);
                imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
            } else if (touchMode == 2) {
                if(pager != null) {
                    pager.lockSwipe();
                }
                if(this.scaleListener != null && !this.isZooming) {
                    // Fires on pinch moves until isZooming is set below.
                    this.scaleListener.onZoomIn();
                }
                v2.setScaleType(ScaleType.MATRIX);
                float distance = spacing(event);
                // Under 10 px, or with spacing 0 because a finger has left, the matrix is not
                // rescaled.
                if (distance > 10f) {
                    this.isZooming = true;
                    imageMatrix.set(savedMatrix);
                    // Ratio to the starting spacing: 100 px growing to 150 px scales by 1.5 about
                    // midPoint.
                    pinchScale = distance / startDistance;
                    imageMatrix.postScale(pinchScale, pinchScale, midPoint.x, midPoint.y);
                }
            }
            break;
        }
        
        // Every event, down and up included, is clamped and applied. Returning true consumes the
        // gesture, so later events keep arriving.
        this.constrainMatrix(imageMatrix, v2);
        v2.setImageMatrix(imageMatrix);
        return true;
    }

    /**
     * Distance between the first two pointers. With one pointer, getX(1) throws and 0 is returned,
     * which fails every spacing threshold.
     */
    private static float spacing(MotionEvent event) {
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return FloatMath.sqrt(x * x + y * y);
        } catch(Exception e) {
            return 0;
        }
        
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Refits now and again at the next layout, when the view size may first be known.
        matrixInitialized = false;
        centerAndFit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        matrixInitialized = false;
        centerAndFit();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        matrixInitialized = false;
        centerAndFit();
    }
    
    /**
     * Constrains first so that fitScale and the other scale state are current, then rebuilds scale
     * and translation from a zero offset.
     */
    private void centerAndFit() {
        
        constrainMatrix(imageMatrix, this);
        
        setImageMatrix(imageMatrix);
        
        float[] m = new float[9];
        imageMatrix.getValues(m);
        
        int sViewWidth = this.getWidth();
        int sViewHeight = this.getHeight();
        
        Drawable bmp = this.getDrawable();

        if(bmp != null) {
        
	            
	        int sBitmapWidth = bmp.getIntrinsicWidth();
	        int sBitmapHeight = bmp.getIntrinsicHeight();
            this.imageWidth = sBitmapWidth;
            this.imageHeight = sBitmapHeight;
	        
	        m[2] = 0;
	        m[5] = 0;
        
	        // Only a drawable larger than the view on some axis is shrunk. A smaller one keeps the
	        // scale that constrainMatrix left.
	        if (sBitmapWidth > sViewWidth || sBitmapHeight > sViewHeight) {
	            
	            final boolean sIsPortrait = (sBitmapWidth < sBitmapHeight);   
            
	            // Square drawables count as landscape and fit by width. In a 480x800 view, a
	            // 1000x500 drawable gets 0.48 and shows as 480x240.
	            if(!sIsPortrait){
		            m[Matrix.MSCALE_X] = (float)sViewWidth / (float)sBitmapWidth;
		            m[Matrix.MSCALE_Y] = (float)sViewWidth / (float)sBitmapWidth;
	            }
	            
	            if(sIsPortrait){
		            m[Matrix.MSCALE_X] = (float)sViewHeight / (float)sBitmapHeight;
		            m[Matrix.MSCALE_Y] = (float)sViewHeight / (float)sBitmapHeight;
	            }
	            
		        // If the first choice still overflows the other axis, that axis's ratio wins. A
		        // 600x1200 drawable in a 400x900 view gets 0.75 from its height, is 450 wide, and
		        // ends at 400/600.
		        int sTargetViewWidth =  (int) (sBitmapWidth * m[Matrix.MSCALE_X]);
		        int sTargetViewHeight =   (int) (sBitmapHeight * m[Matrix.MSCALE_Y]);
	            if(sTargetViewWidth>sViewWidth){
		            m[Matrix.MSCALE_X] = (float)sViewWidth / (float)sBitmapWidth;
		            m[Matrix.MSCALE_Y] = (float)sViewWidth / (float)sBitmapWidth;
	            } 
	            if(sTargetViewHeight>sViewHeight){
		            m[Matrix.MSCALE_X] = (float)sViewHeight / (float)sBitmapHeight;
		            m[Matrix.MSCALE_Y] = (float)sViewHeight / (float)sBitmapHeight;
	            } 
	        }
	        
	        int sTargetViewWidth =  (int) (sBitmapWidth * m[Matrix.MSCALE_X]);
	        int sTargetViewHeight =   (int) (sBitmapHeight * m[Matrix.MSCALE_Y]);
	        
	        // Any axis smaller than the view is centred. The 480x240 case gets a vertical offset
	        // of 400 minus 120, which is 280.
	        if(sTargetViewWidth<sViewWidth){
	        	m[Matrix.MTRANS_X] = (sViewWidth / 2f) - ((float)sTargetViewWidth / 2f);
	        }       
	        if(sTargetViewHeight<sViewHeight){
	        	m[Matrix.MTRANS_Y] = (sViewHeight / 2f) - ((float)sTargetViewHeight / 2f);
	        }       
	         
	        imageMatrix.setValues(m);
	                
	        setImageMatrix(imageMatrix);
        }
    }
	
	/**
	 * Runs after every touch and fit: clamps translation, reverts a scale above 10, keeps a
	 * minimum scale, turns an exact scale of 1 into fitScale, centres short axes and stores the
	 * result. Nothing happens without a drawable.
	 */
	private void constrainMatrix(Matrix m, ImageView view) {
		
		int w = view.getWidth();
		int h = view.getHeight();
		
		//get associated drawable
		Drawable bmp = view.getDrawable();
		
		if (bmp != null) {
			int bw = bmp.getIntrinsicWidth();
			int bh = bmp.getIntrinsicHeight();
			
			//Get matrix values
			float[] mv = new float[9];
			m.getValues(mv);

			// Get base matrix values
			float[] bv = new float[9];
			baseMatrix.getValues(bv);
			
			int targetW = (int) (bw * mv[Matrix.MSCALE_X]);
			int targetH = (int) (bh * mv[Matrix.MSCALE_Y]);
			
			// constrain position so as not to break out of the image view
			// fill screen W check
	        if (mv[Matrix.MTRANS_X] < w - targetW) {
	        	// With the left check, this keeps tx within [w - targetW, 0]. For w 480 and
	        	// targetW 1000 the range is -520 to 0. An image narrower than the view ends at 0
	        	// and is centred further down.
	        	mv[Matrix.MTRANS_X] = w - targetW;
	        }
	        // fill screen H check
	        if (mv[Matrix.MTRANS_Y] < h - targetH) {
	        	mv[Matrix.MTRANS_Y] = h - targetH;
	        }
	        // left check
	        if (mv[Matrix.MTRANS_X] > 0) {
	        	mv[Matrix.MTRANS_X] = 0;
	        }
	        // top check
	        if (mv[Matrix.MTRANS_Y] > 0) {
	        	mv[Matrix.MTRANS_Y] = 0;
	        }
			

	        // max zoom check return to saved scale/translate
			if((mv[Matrix.MSCALE_X] > 10) || (mv[Matrix.MSCALE_Y] > 10)) {
				// baseMatrix holds the previous result, so a pinch past 10 times snaps back to the
				// last accepted state.
				mv[Matrix.MSCALE_X] = bv[Matrix.MSCALE_X];
				mv[Matrix.MSCALE_Y] = bv[Matrix.MSCALE_Y];
				
				mv[Matrix.MTRANS_X] = bv[Matrix.MTRANS_X];
				mv[Matrix.MTRANS_Y] = bv[Matrix.MTRANS_Y];
				
			}
			
			// if the drawable fits inside the view, keep at least its natural size
			if (((bw <= w) && (bh <= h))) {
				if(mv[Matrix.MSCALE_X] < 1) {
					mv[Matrix.MSCALE_X] = 1;
				}
				if(mv[Matrix.MSCALE_Y] < 1) {
					mv[Matrix.MSCALE_Y] = 1;
				}
			} else {
	
				// A large drawable shrunk below the view on both axes is refitted with the same
				// landscape and portrait rule as centerAndFit.
				if((targetW < w) && (targetH < h)) {
					boolean sIsPortrait = (bw < bh);
					if(!sIsPortrait){
						mv[Matrix.MSCALE_X] = (float)w / (float)bw;
						mv[Matrix.MSCALE_Y] = (float)w / (float)bw;
					}

					if(sIsPortrait){
						mv[Matrix.MSCALE_X] = (float)h / (float)bh;
						mv[Matrix.MSCALE_Y] = (float)h / (float)bh;
					}
					
					int sTargetViewWidth =  (int) (bw * mv[Matrix.MSCALE_X]);
			        int sTargetViewHeight =   (int) (bh * mv[Matrix.MSCALE_Y]);
					 if(sTargetViewWidth>w){
				            mv[Matrix.MSCALE_X] = (float)w / (float)bw;
				            mv[Matrix.MSCALE_Y] = (float)w / (float)bw;
			            } 
			            if(sTargetViewHeight>h){
				            mv[Matrix.MSCALE_X] = (float)h / (float)bh;
				            mv[Matrix.MSCALE_Y] = (float)h / (float)bh;
			            } 
				}
				else if(targetW == w) {
					// target width is already filling space on x axis
					
				if(mv[Matrix.MSCALE_X] < 1) {
					mv[Matrix.MSCALE_X] = 1;
				}
				if(mv[Matrix.MSCALE_Y] < 1) {
					mv[Matrix.MSCALE_Y] = 1;
				}
				}
		           
			}
			
			// The smaller of the width and height ratios is used, as in centerAndFit. For example,
			// a 480x800 view with a 960x960 drawable gives 0.5.
			fitScale = Math.min(Float.valueOf(w)/Float.valueOf(bw), Float.valueOf(h)/Float.valueOf(bh));
			
			// Only an exact 1 is replaced. For example, a 240x400 drawable at scale 1 in a 480x800
			// view becomes 2.0.
			if(mv[Matrix.MSCALE_X] == 1) {
				mv[Matrix.MSCALE_X] = fitScale;
				this.minScale = mv[Matrix.MSCALE_X];
			}
			if(mv[Matrix.MSCALE_Y] == 1) {
				mv[Matrix.MSCALE_Y] = fitScale;
				this.minScaleY = mv[Matrix.MSCALE_Y];
			}
			
			// Recomputed because the scale may have changed after the clamps above.
			targetW = (int) (bw * mv[Matrix.MSCALE_X]);
			targetH = (int) (bh * mv[Matrix.MSCALE_Y]);
			
			// An exact match with minScale ends a zoom. isZooming is cleared before onZoomOut, so
			// the listener is told once per zoom.
			if(this.minScale == mv[Matrix.MSCALE_X]) {
				if(this.isZooming) {
					this.isZooming = false;
	                if(this.scaleListener != null) {
	                	this.scaleListener.onZoomOut();
	                }
				}
                this.atBaseScale = true;
			} else {
                this.atBaseScale = false;
			}
			
			// Centring overrides the earlier clamps for short axes: targetW 400 in a 480 view
			// gives tx 40.
			if (targetW < w) {
				mv[Matrix.MTRANS_X] = (w / 2f) - ((float)targetW / 2f);
			}
			if (targetH < h) {
				mv[Matrix.MTRANS_Y] = (h / 2f) - ((float)targetH / 2f);
			}
			
			this.baseWidth = bw;
			
			//reset matrix
			m.setValues(mv);
			
			// Saved as the fallback for the next check for a scale above 10.
			baseMatrix.set(m);
			
		}
	}
	
	/**
	 * Swaps the drawable without refitting. The parent setter skips this class's centerAndFit, and
	 * the flag stops onLayout from refitting, so the on-screen size is kept by dividing the scale
	 * by the width ratio.
	 */
	public final void rescaleForDrawable(Drawable d) {
        super.setImageDrawable(d);
        matrixInitialized = true;
        
        Drawable bmp = this.getDrawable();

        if(bmp != null) {
			int nw = bmp.getIntrinsicWidth();
			
			// For example, a base of 512 and a new width of 2048 gives 4, so the
			// scale is divided by 4.
			sizeRatio = (float) nw / baseWidth;
			
			if(sizeRatio!=1) {
				float sizefactor = sizeRatio;
			}

			float[] m = new float[9];
			imageMatrix.getValues(m);
			
			// Intrinsic width times scale stays the same, so the displayed width is kept.
			m[Matrix.MSCALE_X] = m[Matrix.MSCALE_X] / sizeRatio;
			m[Matrix.MSCALE_Y] = m[Matrix.MSCALE_Y] / sizeRatio;
			
			m[Matrix.MTRANS_X] = m[Matrix.MTRANS_X];
			m[Matrix.MTRANS_Y] = m[Matrix.MTRANS_Y];
			
			imageMatrix.setValues(m);
			imageMatrix.postScale(1f, 1f,  midPoint.x/sizeRatio, midPoint.y/sizeRatio);
			
	        // Constraining also records the new width as baseWidth for the next swap.
	        this.constrainMatrix(imageMatrix, this);
	
	        setImageMatrix(imageMatrix);
        
        }
	}

}
