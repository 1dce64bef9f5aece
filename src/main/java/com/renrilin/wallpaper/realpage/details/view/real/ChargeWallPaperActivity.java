/*
 * Full-screen vertical pager of wallpapers that plays video items, loads more pages as the user
 * swipes, and downloads the current item or opens CallSettingDialog for it. onCreate injects
 * intent extras, and initView wires the RecyclerView, adapter and WallpaperLayoutManager. initData
 * observes WallpaperViewModel, whose pages are appended to wallpaperList. The layout manager calls
 * onItemSelected on each page change, which records currentItem and currentIndex, moves the shared
 * VideoPlayView and asks for more data. The pending flags link permission requests, downloads and
 * onResume, and finish sets DetailPageState.closed.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.adapter.WallpaperLayoutManager;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.databinding.ActivityChargeWallpaperBinding;
import com.renrilin.wallpaper.realpage.details.adapter.LazyWallpaperAdapter;
import com.renrilin.wallpaper.realpage.details.control.impl.LazyControlImpl;
import com.renrilin.wallpaper.realpage.details.view.AdContainer;
import com.renrilin.wallpaper.realpage.details.view.VideoPlayView;
import com.renrilin.wallpaper.realpage.details.vm.WallpaperViewModel;
import com.renrilin.wallpaper.utils.MMVK;
import com.renrilin.wallpaper.view.dialog.CallSettingDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blizzard.tool.base.activity.AbstractActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.AppContext;
import unnamed.DetailPageState;
import unnamed.EventBusProvider;
import unnamed.LoadingHelper;
import unnamed.PrefsHelper;
import unnamed.ReportHelper;
import unnamed.StatHelper;
import unnamed.StatusBarHelper;
import unnamed.StringResolver;
import unnamed.ToastHelper;
import unnamed.WallpaperHost;
import unnamed.WallpaperPage;
import unnamed.WallpaperSetCallback;

@Route(path = "/wallpaper/charge_detailActivity")
public class ChargeWallPaperActivity extends AbstractActivity<ActivityChargeWallpaperBinding> implements WallpaperLayoutManager.OnPageListener, WallpaperHost {

    /**
     * Registered as listener in initView, so page changes arrive in onItemSelected and
     * onItemReleased.
     */
    public WallpaperLayoutManager layoutManager;
    /**
     * A single player view is shared by all video items, and detachVideoView resets it and removes
     * it from its old parent before it is attached to another item.
     */
    public VideoPlayView videoPlayView;

    public TextView infoText;
    public ImageView infoIcon;

    public ImageView backButton;
    public LinearLayout setCallLayout;
    public AdContainer adContainer;

    /**
     * pendingDownload and pendingCallSetting, together with pendingIndex, decide in onResume which
     * permission check to rerun. Each download, apply or permission callback sets pendingIndex
     * back to -1.
     */
    public boolean pendingDownload;

    public boolean pendingCallSetting;

    public int pendingIndex; // 保存待执行的下标

    public LazyWallpaperAdapter wallpaperAdapter;
    /**
     * Every non-empty page from the view model is appended here and the whole list is handed to
     * the adapter again. Its size is passed to loadMore.
     */
    public List<WallPaperSourceBean.RecordsBean> wallpaperList = new ArrayList<>();

    /**
     * Stays -1 until the first selection, and is compared with the new position to tell a backward
     * swipe from a forward one.
     */
    public int currentIndex = -1;
    public WallpaperPage currentItem;

    public LazyControlImpl lazyControl;

    /**
     * Once set, onItemSelected stops calling loadMore. Nothing in this class clears it.
     */
    public boolean reachedEnd;  // loadType为2且没有更多数据时为true
    public WallpaperViewModel viewModel;

    @Autowired
    public String sourceTag;

    @Autowired
    public int sourceType = -1;

    @Autowired
    public int categoryId = -1; // 分类ID

    @Autowired
    public volatile int initialPosition = -1; // 初始位置

    @Autowired
    public int pageSource = -1; // 页面来源

    @Autowired
    public int sortType = -1; // 排序类型

    @Autowired
    public String keyword = ""; //关键词

    @Autowired
    public int displayMode = 1;

    @Autowired
    public int loadType = 2;

    @Autowired
    public int showType = 0;

    @Autowired
    public boolean keepAlive = true;   // 为false时离开页面即finish

    /**
     * Target of the positionData observer, so the view model can replace the scroll target used on
     * the first load.
     */
    private void setInitialPosition(Integer position) {
        this.initialPosition = position;
    }

    @Override
    public ActivityChargeWallpaperBinding createBinding(@NonNull LayoutInflater inflater) {
        return ActivityChargeWallpaperBinding.inflate(inflater);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView() {
        lazyControl = new LazyControlImpl(this);
        videoPlayView = new VideoPlayView(this);
        infoText = findViewById(R.id.tv_wallpaper_info);
        infoIcon = findViewById(R.id.iv_wallpaper_info);
        setCallLayout = findViewById(R.id.ll_set_call);
        backButton = findViewById(R.id.iv_back);
        adContainer = binding.adContainer;
        layoutManager = new WallpaperLayoutManager(this, RecyclerView.VERTICAL);
        layoutManager.setOnPageListener(this);

        // Re-read with default 1 before the adapter is built, because the adapter takes
        // displayMode only at construction.
        displayMode = getIntent().getIntExtra(StringResolver.resolve(""), 1);
        wallpaperAdapter = new LazyWallpaperAdapter(this, displayMode);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(wallpaperAdapter);

        // 默认控制显示属性
        if (showType == 1) {
            binding.callIcon.setVisibility(View.GONE);
            binding.callText.setText(StringResolver.resolve(""));
        } else {
            binding.callIcon.setVisibility(View.VISIBLE);
            binding.callText.setText(StringResolver.resolve(""));
        }
        backButton.setOnClickListener(this::onBackClick);
        // With keepAlive false the user has no set-call or back control, and onStop and
        // onBackPressed finish the page instead.
        if (!keepAlive) {
            setCallLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }
        setCallLayout.setOnClickListener(this::onSetCallClick);

    }

    @Override
    public void initData() {
        // 初始化壁纸列表数据
        keyword = getIntent().getStringExtra(StringResolver.resolve(""));
        // These reads override the injected values. initialPosition falls back to -1, which
        // disables the first-load scroll, and keyword becomes null when its extra is missing.
        sortType = getIntent().getIntExtra(StringResolver.resolve(""), -1);
        categoryId = getIntent().getIntExtra(StringResolver.resolve(""), -1);
        initialPosition = getIntent().getIntExtra(StringResolver.resolve(""), -1);
        pageSource = getIntent().getIntExtra(StringResolver.resolve(""), -1);
        loadType = getIntent().getIntExtra(StringResolver.resolve(""), 2);
        StringResolver.resolve("");
        String logMsg = StringResolver.resolve("") + categoryId + StringResolver.resolve("") + initialPosition + StringResolver.resolve("") + pageSource;

        // The view model exists only after initData, and onDestroy calls viewModel.clear() on it.
        viewModel = new WallpaperViewModel(this, categoryId);
        viewModel.wallpapers.observe(this, new Observer<List<WallPaperSourceBean.RecordsBean>>() {
            @Override
            public void onChanged(List<WallPaperSourceBean.RecordsBean> moreList) {
                // Null emissions are ignored. An empty list marks the end only when loadType is 2,
                // so other load types keep requesting on later page changes.
                if (moreList == null) return;
                if (moreList.size() > 0) {
                    // 处理加载到的新数据
                    wallpaperList.addAll(moreList);
                    wallpaperAdapter.setData(wallpaperList);  // 更新适配器数据统一加载

                    // 只在首次加载且有有效初始位置时滚动
                    if (viewModel.page == 0 && initialPosition >= 0 && initialPosition != layoutManager.findFirstVisibleItemPosition() && initialPosition < layoutManager.getItemCount()) {
                        binding.recyclerView.scrollToPosition(initialPosition);
                    }
                } else if (loadType == 2) {
                    reachedEnd = true;
                }
            }
        });
        viewModel.positionData.observe(this, this::setInitialPosition);

        // The start position is handed over before the first page is requested.
        viewModel.setStartPosition(initialPosition);
        viewModel.loadFirstPage();
    }

    @Override
    public void onItemSelected(WallpaperPage item, int position) {
        // 确保item和data不为空
        if (item == null || item.getData() == null) {
            return;
        }
        if (currentItem != null) {
            // The previous item's type, category and id are reported with the new item's title and
            // entry. The two branches differ only in their resolved strings, chosen by swipe
            // direction.
            if (position < currentIndex) {
                StatHelper.trackWallpaper(StringResolver.resolve(""), StringResolver.resolve(""), currentItem.getData().getType(), currentItem.getData().getCategoryName(), currentItem.getData().getId(), item.getData().getTitle(), item.getData().getWpEntry());
            } else {
                StatHelper.trackWallpaper(StringResolver.resolve(""), StringResolver.resolve(""), currentItem.getData().getType(), currentItem.getData().getCategoryName(), currentItem.getData().getId(), item.getData().getTitle(), item.getData().getWpEntry());
            }
        }
        // Updated before updateInfoText, which reads currentItem.
        currentIndex = position;
        currentItem = item;

        // 更新信息
        updateInfoText();

        // Type 1 items are treated as video and cast to LazyDynamicWallpaperView.
        if (item.getData().getType() == 1) {
            // 当前视频已在播放时不重新开始
            if (videoPlayView.isPlaying(item.getData())) {
                return;
            }
            // The player must lose its old parent before attachPlayer can add it to the new item.
            detachVideoView();
            LazyDynamicWallpaperView lazyDynamicWallpaperView = (LazyDynamicWallpaperView) item;
            lazyDynamicWallpaperView.attachPlayer(videoPlayView, position);
            lazyControl.bind(lazyDynamicWallpaperView, position, keepAlive);
        } else {
            detachVideoView();
        }

        // sourceType 1 disables paging, so only the first load's data is ever shown. Otherwise the
        // current position and list size are passed to loadMore on every selection.
        if (sourceType != 1) {
            // 到达末尾之后不再加载
            if (reachedEnd) {
                return;
            }
            viewModel.loadMore(keyword, position, wallpaperList.size(), sortType, pageSource, loadType, WallpaperViewModel.PAGE_SIZE);
        }

        StringResolver.resolve("");
        String logMsg = StringResolver.resolve("") + item.getData().getSourceUrl();
    }

    @Override
    public void onItemReleased(WallpaperPage item, int position) {
    }

    public final void updateInfoText() {
        // Formats only while the info text is visible, with arguments in the order category, id,
        // title, source URL.
        if (currentItem != null && currentItem.getData() != null && infoText.getVisibility() == View.VISIBLE) {
            String infoString = String.format(StringResolver.resolve(""), currentItem.getData()
                    .getCategoryName(), currentItem.getData()
                    .getId(), currentItem.getData()
                    .getTitle(), currentItem.getData()
                    .getSourceUrl());
            infoText.setText(infoString);
        }
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSetCallClick(View view) {
        // 检查是否直接设置（未选中页面时不处理）
        if (currentItem != null && showType == 1) {
            checkPermissionAndDownload();
        } else if (currentItem != null) {
            new CallSettingDialog(currentItem.getData()).show(getSupportFragmentManager(), StringResolver.resolve(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Expects currentItem to be set. The callbacks clear the pending state, but onSuccess leaves
     * pendingCallSetting as it is.
     */
    public final void downloadWallpaper() {
        currentItem.download(new WallpaperSetCallback() {
            @Override
            public void fail() {
                pendingCallSetting = false;
                pendingIndex = -1;
                pendingDownload = false;
            }

            @Override
            public void onSuccess(WallPaperSourceBean.RecordsBean bean, File file) {
                pendingDownload = false;
                pendingIndex = -1;
            }
        }, false, displayMode);
    }
    public final void applyWallpaper() {

        // Both outcomes dismiss the loading indicator and clear pendingDownload and pendingIndex.
        currentItem.apply(new WallpaperSetCallback() {

            @Override
            public void fail() {
                LoadingHelper.dismiss();
                pendingDownload = false;
                pendingIndex = -1;
            }

            @Override
            public void onSuccess(WallPaperSourceBean.RecordsBean bean, File file) {
                LoadingHelper.dismiss();
                pendingDownload = false;
                pendingIndex = -1;
            }
        }, false);
    }

    public final void detachVideoView() {
        // The player is reset before it is detached, so its playback state is cleared before it
        // leaves the item.
        videoPlayView.reset();
        // 从当前父容器中移除（若存在）
        ViewParent parent = videoPlayView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoPlayView);
        }
    }

    /**
     * Leaves pendingCallSetting unchanged.
     */
    public final void resetPendingState() {
        pendingDownload = false;

        pendingIndex = -1;
    }

    @Override
    public void onBackPressed() {
        // With keepAlive false the page finishes without the tracking call or the result code.
        if (!keepAlive) {
            this.finish();
            ReportHelper.report(StringResolver.resolve(""), StringResolver.resolve(""));
            return;
        }
        if (currentItem != null && currentItem.getData() != null) {
            StatHelper.trackWallpaper(StringResolver.resolve(""), StringResolver.resolve(""), currentItem.getData().getType(), currentItem.getData().getCategoryName(), currentItem.getData().getId(), currentItem.getData().getTitle(), currentItem.getData().getWpEntry());
        }
        // Result code 8888 is set only on this keepAlive back path.
        setResult(8888);
        finish();
    }

    @Override
    public void onStorageResult(boolean isGranted) {
        // A grant only clears the pending state and does not start a download or apply itself.
        if (isGranted) {
            if (AppContext.isDebug()) {
                ToastHelper.showDebug(StringResolver.resolve(""));
            }
            resetPendingState();
        } else {
            ToastHelper.show(StringResolver.resolve(""));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StringResolver.resolve("");
        String logMsg = StringResolver.resolve("") + requestCode + StringResolver.resolve("") + resultCode;
        // Cancelled and first-user results show the tip and RESULT_OK clears the pending state.
        // Any other code does nothing.
        if (resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_FIRST_USER) {
            showCallSettingTip();
        } else if (resultCode == Activity.RESULT_OK) {
            resetPendingState();
        }

    }

    public final void showCallSettingTip() {
        LoadingHelper.dismiss();
        ToastHelper.show(StringResolver.resolve(""));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Autowired fields from the intent through
        // ChargeWallPaperActivity$$ARouter$$Autowired.
        ARouter.getInstance().inject(this);
        StatusBarHelper.setImmersive(this, true);
        StatHelper.trackPage(StringResolver.resolve(""));
        // A failure to load the player libraries is caught so the page still opens.
        // native_profileEnd is called in onStop.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin(StringResolver.resolve(""));
        } catch (Exception e) {
            StringResolver.resolve("");
        }
        StringResolver.resolve("");
        StringResolver.resolve("");
    }

    @Override
    public void onDestroy() {
        LoadingHelper.dismiss();

        EventBusProvider.getInstance().unregister(this);
        // 清除ViewModel中的资源
        viewModel.clear();
        MMVK mmvk = MMVK.INSTANCE;
        // One-shot flag: when set, it is cleared and the related property and preferences are
        // written, so a second destroy skips the block.
        boolean flag = mmvk.getBoolean(StringResolver.resolve(""));
        if (flag) {
            mmvk.putBoolean(StringResolver.resolve(""), false);
            StatHelper.setProperty(StringResolver.resolve(""), false);
            PrefsHelper.putBoolean(StringResolver.resolve(""), true);
            PrefsHelper.putBoolean(StringResolver.resolve(""), true);
        }
        // Set here as well as in finish, so the flag is raised even when the activity is destroyed
        // without a finish call.
        DetailPageState.closed = true;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires pendingIndex above 0. When both flags are set, pendingDownload wins and the
        // apply check runs.
        if (pendingDownload && pendingIndex > 0) {
            checkPermissionAndApply();
        } else if (pendingCallSetting && pendingIndex > 0) {
            checkPermissionAndDownload();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        IjkMediaPlayer.native_profileEnd();
        // With keepAlive false, leaving the page by any route that stops it finishes the activity.
        if (!keepAlive) {
            this.finish();
            ReportHelper.report(StringResolver.resolve(""), StringResolver.resolve(""));
        }

    }

    @Override
    public void finish() {
        // The flag is set before super.finish, so it is already true when finishing proceeds.
        DetailPageState.closed = true;
        super.finish(); // call super after setting flag
    }

    public final void checkPermissionAndApply() {
        // Applying needs the permission. When it is missing, both callbacks clear pendingDownload
        // and pendingIndex before acting.
        if (!PermissionUtils.isGranted(StringResolver.resolve(""))) {
            PermissionUtils.permission(StringResolver.resolve("")).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    pendingDownload = false;
                    pendingIndex = -1;
                    applyWallpaper();
                    StatHelper.trackEvent(StringResolver.resolve(""), StringResolver.resolve(""));
                }

                @Override
                public void onDenied() {
                    pendingDownload = false;
                    pendingIndex = -1;
                    ToastHelper.show(StringResolver.resolve(""));
                    StatHelper.trackEvent(StringResolver.resolve(""), StringResolver.resolve(""));
                }
            }).request();
        } else {
            applyWallpaper();
        }
    }

    public final void checkPermissionAndDownload() {
        // Unlike the apply path, both callbacks here also clear pendingCallSetting, so onResume
        // will not retry either check.
        if (!PermissionUtils.isGranted(StringResolver.resolve(""))) {
            PermissionUtils.permission(StringResolver.resolve("")).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    pendingCallSetting = false;
                    pendingIndex = -1;
                    pendingDownload = false;
                    downloadWallpaper();
                    StatHelper.trackEvent(StringResolver.resolve(""), StringResolver.resolve(""));
                }

                @Override
                public void onDenied() {
                    pendingCallSetting = false;
                    pendingIndex = -1;
                    pendingDownload = false;
                    ToastHelper.show(StringResolver.resolve(""));
                    StatHelper.trackEvent(StringResolver.resolve(""), StringResolver.resolve(""));
                }
            }).request();
        } else {
            downloadWallpaper();
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context required by WallpaperHost.
        return this;
    }

}
