package com.jalnoren.util;

import java.util.Map;

public class LogPrinter {

    /**
     * 打印日志
     *
     * <p>格式化并输出日志到标准错误流，包含标签、事件和参数。
     *
     * @param tag  日志标签，用于标识日志来源
     * @param name 日志事件名称，描述事件内容
     * @param events 事件参数映射，包含额外的事件信息（键值对）
     */
    public static void printLog(String tag, String name, Map<String, String> events) {
        // Written to standard error, not to the Android log.
        System.err.println(formatLog(tag, name, events));
    }

    /**
     * 格式化日志内容
     *
     * <p>将日志标签、事件名称和参数映射格式化为多行文本格式。
     *
     * <p>格式示例：
     * <pre>
     * [TAG]EventName(..)
     *     Parameter1 = Value1
     *     Parameter2 = Value2
     * </pre>
     *
     * @param tag  日志标签，用于标识日志来源
     * @param name 日志事件名称，描述事件内容
     * @param events 事件参数映射，包含额外的事件信息（键值对）
     * @return 格式化后的日志字符串
     */
    public static String formatLog(String tag, String name, Map<String, String> events) {
        StringBuilder builer = new StringBuilder();
        builer.append("[").append(tag).append("]");
        builer.append(name).append("(..)");
        // Throws NullPointerException if events is null; an empty map prints only the header line.
        if (!events.isEmpty()) {
            builer.append("\n");
            for (String key : events.keySet()) {
                String value = events.get(key);
                // Lines follow the map's iteration order; a null value prints as "null".
                builer.append("\t").append(key).append(" = ").append(value).append("\n");
            }
        }
        return builer.toString();
    }

}
