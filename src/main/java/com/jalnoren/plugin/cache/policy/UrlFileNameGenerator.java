package com.jalnoren.plugin.cache.policy;

import android.text.TextUtils;

import com.jalnoren.plugin.cache.HashUtils;
import com.jalnoren.plugin.cache.UrlNameCache;

/**
 * 以 name 生成hash 作为名字
 */
public class UrlFileNameGenerator implements FileNameGenerator {

    private static final int EXTENSION_PADDING = 4;

    @Override
    public String generate(String name,String url) {
        String extension = extensionOf(url);
        //记录到内存
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)){
            UrlNameCache.names.put(url,name);
        }
        // With an empty name, uses the name stored earlier for this url, else the hash of the
        // url.
        String fileName = TextUtils.isEmpty(name) && !TextUtils.isEmpty(url) ? !TextUtils.isEmpty(UrlNameCache.names.get(url))?HashUtils.hash(UrlNameCache.names.get(url)) : HashUtils.hash(url) : HashUtils.hash(name);
        //如果地址类型没有识别 需要作为.mp4 这个类型存储
        if(TextUtils.isEmpty(extension)){
            fileName = fileName + ".mp4";
        }
        //文件最后附带上地址的格式
        return !TextUtils.isEmpty(extension) ? fileName + "." + extension : fileName;
    }

    /**
     * url must be non-null; generate calls this before any empty check.
     */
    private String extensionOf(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // Only an extension after the last slash, up to 4 chars: "v.mp4" gives "mp4", "v.mpeg4"
        // gives "".
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + EXTENSION_PADDING > url.length() ?
                url.substring(dotIndex + 1, url.length()) : "";
    }
}
