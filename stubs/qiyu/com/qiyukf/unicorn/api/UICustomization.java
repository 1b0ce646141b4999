// Stand-in for Qiyu (NetEase Unicorn) UICustomization: the chat styling fields this app sets.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int titleBarStyle;
    public boolean titleCenter;
    public int topTipBarBackgroundColor;
    public int topTipBarTextColor;
    public String leftAvatar;
    public String rightAvatar;
    public int msgItemBackgroundLeft;
    public int msgItemBackgroundRight;
    public int textMsgColorLeft;
    public int textMsgColorRight;
    public int audioMsgAnimationLeft;
    public int audioMsgAnimationRight;
    public int tipsTextColor;
    public int buttonBackgroundColorList;
}
