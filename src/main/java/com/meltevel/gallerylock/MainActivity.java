package com.meltevel.gallerylock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.SettingsStore;

import java.io.File;
import java.io.IOException;

/**
 * Launcher. Opens the startup pages on the first start, else the lock screen or the folders, and
 * finishes once the vault folder is ready.
 */
public class MainActivity extends Activity {
	SettingsStore settings;

	/**
	 * Runs on a worker thread. Prepares the vault folder, hidden from the media scanner; the
	 * launcher finishes either way.
	 */
	final void loadMainContent() throws IOException {
		try {
			GalleryLockUtils.initRootPaths(settings);
			File protectedDir = new File(Constants.protectedPath);
			protectedDir.mkdirs();
			new File(protectedDir, ".nomedia").createNewFile();
		} finally {
			runOnUiThread(new FinishRunnable(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = new SettingsStore(this);
		// The storage root is chosen before any screen sets its paths from it.
		GalleryLockUtils.detectStorageRoot(this);

		// Set by the password reset dialogs: the lock goes back on with the default password.
		if (getIntent().getBooleanExtra("initPassword", false)) {
			settings.enablePasswordLock();
		}

		if (settings.isFirstStart()) {
			// the version installed first decides whether the bare PIN may be dialled
			settings.setFirstVersionCode(this);
			startActivity(new Intent(this, StartupActivity.class));
		} else if (settings.isPasswordEnabled()) {
			GalleryLockUtils.showPasswordScreen(this, "", settings);
		} else {
			GalleryLockUtils.startFolderActivity(this);
		}

		new Thread(new MainLoadRunnable(this)).start();
	}
}
