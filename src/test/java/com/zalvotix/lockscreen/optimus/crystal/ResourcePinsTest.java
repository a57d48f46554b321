/*
 * Holds a single test that compares one constant from each hand-kept id holder with the matching
 * field of this package's R class. assertEquals takes the R value as expected and the holder's as
 * actual, so a failure prints them in that order.
 */
package com.zalvotix.lockscreen.optimus.crystal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.zalvabex.common.IntegerResources;
import com.zalvabex.common.LayoutResources;
import com.zalvabex.common.ResourceIds;
import com.zalvotix.lockscreen.optimus.common.IdResources;
import com.zalvotix.lockscreen.optimus.common.XmlResources;
import com.zalvotix.lockscreen.optimus.common.StyleableAttributes;

/** The numeric ids that the holders give are the ones that aapt makes. */
public class ResourcePinsTest {
    @Test
    public void eachPinnedTypeMatchesR() {
        assertEquals(R.string.app_name, ResourceIds.app_name);
        assertEquals(R.id.touchGuideText, IdResources.touchGuideText);
        assertEquals(R.layout.lockscreen, LayoutResources.lockscreen);
        assertEquals(R.xml.config_lg, XmlResources.config_lg);
        assertEquals(R.integer.anim_duration, IntegerResources.anim_duration);
        // A styleable holder gives an array of attribute ids plus index constants; reading the
        // array at its own index must give R.attr's id.
        assertEquals(R.attr.outerRingRadius, StyleableAttributes.LockDragLayer[StyleableAttributes.LockDragLayer_outerRingRadius]);
        assertEquals(R.styleable.Font[R.styleable.Font_assetPath], StyleableAttributes.Font[StyleableAttributes.Font_assetPath]);
    }
}
