/*
 * Contract that turns a name and a url into a file name string.
 */
package com.jalnoren.plugin.cache.policy;

public interface FileNameGenerator {

    /**
     * 生成 文件名
     */
    String generate(String name,String url);

}
