package com.jalnoren.upp;

/**
 * Activity入口，配置文件中注册
 */
public class Main extends PluginActivity {
}
