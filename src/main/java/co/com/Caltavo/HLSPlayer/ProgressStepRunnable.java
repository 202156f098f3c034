/*
 * Performs one animation step for a ProgressAnimationTask on the main thread. Below finalProgress
 * it adds one to initProgress and shows the new value as progress and text. Once finalProgress is
 * reached, it cancels the DonutProgress timer, ending the ticks.
 */
package co.com.Caltavo.HLSPlayer;

/**
 * ProgressStepRunnable
 *
 * Runnable task to handle incremental iteration over
 * progress animation.
 *
 */
class ProgressStepRunnable implements Runnable {

    final ProgressAnimationTask task;

    private static int[] incrementSteps = new int[] {1};

    ProgressStepRunnable(ProgressAnimationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.initProgress < task.finalProgress) {
            task.initProgress += incrementSteps[0];
            task.donutProgress.setProgress(task.initProgress);
            task.donutProgress.setText(task.initProgress + "");
        } else {
            task.donutProgress.timer.cancel();
        }
    }

}
