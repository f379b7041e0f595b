package com.jallenia.weather.melancholic.constant;

/**
 * 文件描述 天气管家功能
 */
public final class ServiceF {
    /** 空气质量 */
    public static final int FUNC_KQZL = 0;
    /** 舒适度 */
    public static final int FUNC_SSD = 1;
    /** 风力风向 */
    public static final int FUNC_FLFX = 2;
    /** 日落日出 */
    public static final int FUNC_RLRC = 3;

    /** 气象知识 - 天气与气候的区别 */
    public static final int KNOWLEDGE_1 = 1;
    /**
     * KNOWLEDGE values 1–9 overlap FUNC_SSD..FUNC_RLRC (1–3), so an id is only unique within its
     * own group.
     */
    public static final int KNOWLEDGE_2 = 2;
    public static final int KNOWLEDGE_3 = 3;
    public static final int KNOWLEDGE_4 = 4;
    public static final int KNOWLEDGE_5 = 5;
    public static final int KNOWLEDGE_6 = 6;
    public static final int KNOWLEDGE_7 = 7;
    /** 气象知识 - 气象仪器的作用 */
    public static final int KNOWLEDGE_8 = 8;
    public static final int KNOWLEDGE_9 = 9;

    public static final ServiceF INSTANCE = new ServiceF();

    private ServiceF() {
        // 禁止外部实例化
    }
}
