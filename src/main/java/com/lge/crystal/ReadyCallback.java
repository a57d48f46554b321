/*
 * Marks the renderer's unlock as done once the scheduler runs it, after checkUnlockFinished has
 * cleared the flag.
 */
package com.lge.crystal;

import com.lge.widget.FinishListener;

class ReadyCallback
  implements FinishListener
{
  final CrystalRenderer renderer;

  ReadyCallback(CrystalRenderer renderer)
  {
    this.renderer = renderer;
  }

  @Override
  public void onFinished()
  {
    this.renderer.unlockDone = true;
  }
}
