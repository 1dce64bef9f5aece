package unnamed;

import android.app.Activity;

/**
 * 应用内部网络视图
 */

public interface BrowserView {
    //设置标题栏可见
    void setTitleVisible(boolean visible);

    //设置所有按钮都可见
    void setAllButtonsVisible(boolean visible);

    //设置是否允许刷新
    void setRefreshEnabled(boolean refreshEnabled);

    //设置是否允许返回
    void setBackEnabled(boolean backEnabled);

    //设置操作按钮
    void setActionButtons(String value);

    //重新加载
    void reload();

    //关闭此view
    void close();

    //获取所在的 Activity
    Activity getActivity();
}
