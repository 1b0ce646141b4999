package com.kx.taojin.util.update.config;

/**
 * 基本参数信息设置
 */
public class UpdateConfig {

	/** 通知显示的进度条 */
	public static int downloadPercent = 0;
	/** 当前APK大小 M */
	public static float totalSizeMb = 0;
	/** 当前APK实时下载大小 */
	public static String sizeText;
	/** 当前APK实时下载速率 */
	public static String speedText;
	/** 当前APK实时下载速率 */
	public static float speedKbps = 0;
	/** 更新配置文件地址 */
	public static String updateUrl = "";
	/** 应用程序版本界面标题 */
	public static String updateTitle = "";
	/** 应用程序版本界面消息文本 */
	public static String updateMessage = "";

	/** 是否正在下载apk到本地 */
	public static boolean isDownloading = false;
	/** apk文件保存名字 */
	public static String apkFileName = "西瓜掘金.apk";

}
