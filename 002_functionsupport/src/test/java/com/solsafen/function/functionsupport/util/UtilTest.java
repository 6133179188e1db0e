/*
 * Checks property lookups in a named file against the library defaults, and StringUtil's helpers
 * that drop the last character.
 */
package com.solsafen.function.functionsupport.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UtilTest {

    @Test
    public void propertiesAreLookedUpInTheNamedFileOrTheLibraryDefaults() {
        // The named application file gives "3", the library defaults give "2", and an unknown key
        // gives null rather than throwing.
        assertEquals("3", PropertiesUtil.findPropertieValue("appconfig.properties", "PORTALSTAGE"));
        assertEquals("2", PropertiesUtil.findLocalPropertieValue("PORTALSTAGE"));
        assertNull(PropertiesUtil.findLocalPropertieValue("NOSUCHKEY"));
    }

    @Test
    public void removeLastDropsTheLastCharacter() {
        StringUtil util = new StringUtil();
        assertEquals("ab", util.removeLastStr("abc"));
        // Dropping the last character removes a trailing separator: "a,b," becomes "a,b".
        assertEquals("a,b", util.removeLastSBuffer(new StringBuffer("a,b,")).toString());
        assertEquals("x", util.removeLastBuilder(new StringBuilder("xy")).toString());
    }
}
