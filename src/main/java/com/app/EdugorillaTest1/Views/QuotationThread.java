/*
 * Rotates the intro screen's quotation: the loop posts an IntroLoginRunnable to the activity's UI
 * thread every 3000 ms until onDestroy interrupts the activity's thread field, which holds this
 * instance.
 */
package com.app.EdugorillaTest1.Views;

class QuotationThread extends Thread {

  public final IntroActivity activity;

  public QuotationThread(IntroActivity introActivity) {
    this.activity = introActivity;
  }

  public static void updateQuotation(QuotationThread quotationThread) {
    quotationThread.showQuotation();
  }

  private void showQuotation() {
    this.activity.tv_quotation.setText(this.activity.quotation.getQuotation());
  }

  @Override
  public void run() {
    try {
      while (!this.activity.thread.isInterrupted()) {
        this.activity.runOnUiThread(new IntroLoginRunnable(this, 0));
        Thread.sleep(3000L);
      } 
      return;
    } catch (InterruptedException interruptedException) {
      return;
    } 
  }
}
