/*
 * Carries a drag point to handleMove; touchMove queues it with queueOnGlThread, so it runs there.
 */
package com.lge.crystal;

class MoveTask
  implements Runnable
{
  final CrystalRenderer renderer;
  private final float pointX;
  private final float pointY;

  MoveTask(CrystalRenderer crystalRenderer, float x, float y)
  {
    this.renderer = crystalRenderer;
    this.pointX = x;
    this.pointY = y;
  }

  @Override
  public void run() {
    this.renderer.handleMove(this.pointX, this.pointY);
  }
}
