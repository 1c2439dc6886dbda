package com.meltevel.gallerylock.util;

final class RecommendClickTask  implements Runnable {
    final RecommendClickListener owner;

    RecommendClickTask(RecommendClickListener owner) {
        this.owner = owner;
    }

	@Override
	public void run() {
		FileUtils.reportDeviceRecord(owner.owner.context);
	}
}
