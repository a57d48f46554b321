/*
 * Runs after the frame that ends the cancel shrink. It restarts the renderer's timer, hides the
 * main layer and switches to mode 4, whose overlay fade updateState times from that moment.
 */
package com.lge.crystal;

import com.lge.effect.LockLog;
import com.lge.widget.FinishListener;

class FinishDrawingCallback
  implements FinishListener
{
  final CrystalRenderer renderer;

  FinishDrawingCallback(CrystalRenderer renderer)
  {
    this.renderer = renderer;
  }

  @Override
  public void onFinished() {
    LockLog.logInfo("quilt CrystalRenderer", "onFinishDrawing");
    this.renderer.mStateTime = System.currentTimeMillis();
    this.renderer.crystalMainLayer.hide();
    this.renderer.setState(3);
    this.renderer.setMode(4);
    this.renderer.requestRedraw();
  }
}
