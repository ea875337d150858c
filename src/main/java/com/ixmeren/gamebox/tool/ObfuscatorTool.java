/*
 * Enum singleton that hands keys to TextUtil.convert.
 */
package com.ixmeren.gamebox.tool;

import text.TextUtil;

public enum ObfuscatorTool {
    
    INSTANCE;

    public String translate(String key) {
        return TextUtil.convert(key);
    }
}
