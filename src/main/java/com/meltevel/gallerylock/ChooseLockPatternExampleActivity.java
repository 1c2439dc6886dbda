package com.meltevel.gallerylock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltevel.gallerylock.pattern.DisplayMode;
import com.meltevel.gallerylock.pattern.LockPatternView;
import com.meltevel.gallerylock.pattern.OnPatternListener;
import com.meltevel.gallerylock.pattern.PatternCell;
import com.meltevel.gallerylock.pattern.PatternStore;

import java.util.List;

/**
 * Sets the unlock pattern: the pattern is drawn, drawn again to confirm, and then saved.
 */
public class ChooseLockPatternExampleActivity extends Activity implements OnPatternListener, View.OnClickListener {
	LockPatternView lockPatternView;
	TextView headerText;
	PatternStore patternStore;
	/** The first drawing, until it is confirmed; null while none is drawn. */
	List<PatternCell> firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_lock_pattern);

		patternStore = new PatternStore(getContentResolver(), this);
		headerText = (TextView) findViewById(R.id.choose_pattern_header);
		lockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
		lockPatternView.setOnPatternListener(this);
		findViewById(R.id.choose_pattern_cancel).setOnClickListener(this);
	}

	@Override
	public void onPatternStart() {
		// Do nothing
	}

	@Override
	public void onPatternComplete(List<PatternCell> pattern) {
		if (firstPattern == null) {
			firstPattern = pattern;
			lockPatternView.clearPattern();
			headerText.setText(R.string.choose_pattern_confirm);
		} else if (firstPattern.equals(pattern)) {
			patternStore.saveLockPattern(pattern);
			Toast.makeText(this, R.string.msg_saved, Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		} else {
			// Start over; the wrong drawing stays shown until the next touch clears it.
			firstPattern = null;
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
			headerText.setText(R.string.choose_pattern_mismatch);
		}
	}

	@Override
	public void onPatternAbort() {
		// Do nothing
	}

	/**
	 * Cancel leaves the saved pattern as it was.
	 */
	@Override
	public void onClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
}
