/*
 * Carries a release point to handleUp; touchUp queues it with queueOnGlThread, so it runs there.
 */
package com.lge.crystal;

class UpTask
  implements Runnable
{
  final CrystalRenderer renderer;
  private final float pointX;
  private final float pointY;

  UpTask(CrystalRenderer crystalRenderer, float x, float y)
  {
    this.renderer = crystalRenderer;
    this.pointX = x;
    this.pointY = y;
  }

  @Override
  public void run() {
    this.renderer.handleUp(this.pointX, this.pointY);
  }
}
