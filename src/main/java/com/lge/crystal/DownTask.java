/*
 * Carries a press point to handleDown; touchDown queues it with queueOnGlThread, so it runs there.
 */
package com.lge.crystal;

class DownTask
  implements Runnable
{
  final CrystalRenderer renderer;
  private final float pointX;
  private final float pointY;

  DownTask(CrystalRenderer crystalRenderer, float x, float y)
  {
    this.renderer = crystalRenderer;
    this.pointX = x;
    this.pointY = y;
  }

  @Override
  public void run() {
    this.renderer.handleDown(this.pointX, this.pointY);
  }
}
