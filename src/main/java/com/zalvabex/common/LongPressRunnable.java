/*
 * Delayed long-press check posted by WidgetTouchHandler.
 */
package com.zalvabex.common;

class LongPressRunnable implements Runnable {
	final WidgetTouchHandler helper;
	LongPressRunnable(WidgetTouchHandler helper){
		this.helper = helper;
	}
	
	@Override
	public void run() {
		// can get null, check again. 
		if(helper.view.getParent() != null){
			// The long click runs at most once per press. The flag is set and the pressed state
			// cleared only when performLongClick reports that it was handled.
			if(!helper.longPressTriggered){
				if(helper.view.performLongClick()){
					helper.view.setPressed(false);
					helper.longPressTriggered = true;
				}
			}
		}
	}
}
