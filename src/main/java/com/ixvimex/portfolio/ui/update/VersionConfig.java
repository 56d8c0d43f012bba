package com.ixvimex.portfolio.ui.update;

import com.ixvimex.baselib.IKeepClass;

/**
 * Version config, in the form
 * {
 *     "version_code": int,
 *     "version_name": "...",
 *     "content": {
 *         "vi": "vi content string",
 *         "en": "en content string",
 *         "zh_cn": "zh_cn content string",
 *         "zh_tw": "zh_tw content string"
 *     },
 *     "url": "...",
 *     "checksum": "...",
 *     "size": "..."
 * }
 */
public class VersionConfig implements IKeepClass {
    public int version_code;
    public String version_name;
    public UpdateContent content;
    public String url;
    public String checksum;
    public String size;
}
