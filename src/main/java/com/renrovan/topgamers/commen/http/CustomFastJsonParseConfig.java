/*
 * Subclasses fastjson's ParserConfig with no overrides, so it parses like the default.
 */
package com.renrovan.topgamers.commen.http;

import com.alibaba.fastjson.parser.ParserConfig;

public class CustomFastJsonParseConfig extends ParserConfig {

}
