/*
 * Downloads the release package named by a VersionBean and hands it to the system installer. init
 * reads the bean and starts DownloadHelper with a listener. The progress callback drives the bar
 * and label, success calls install, and failure shows a toast. install turns the file into a
 * content URI through FileProvider and launches an ACTION_VIEW intent typed as an APK.
 */
package com.alvivik.road.construction.lib.ui.download;

import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alvivik.baselib.download.DownloadHelper;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;

import java.io.File;
import java.util.List;

/**
 * 下载新版本安装包, 显示进度, 完成后交给系统安装
 */
public class DownloadActivity extends BaseRoadConstructionActivity {

    private ProgressBar progressBar;
    private TextView tvProgress;

    @Override
    public int getLayoutID() {
        return R.layout.road_activity_download;
    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext).setShowToolbar(true).setShowBackEnable().setTitle("版本更新").build();
    }

    @Override
    public void init() {
        progressBar = findViewById(R.id.progress_download);
        tvProgress = findViewById(R.id.text_download_progress);
        // The launching intent must carry a VersionBean under "version"; without it the next line
        // throws a NullPointerException.
        VersionBean versionBean = (VersionBean) getIntent().getSerializableExtra("version");
        DownloadHelper.get().download(versionBean.getDownloadUrl(), "/路面施工3.0", new DownloadHelper.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                tvProgress.setText("下载完成");
                install(file);
            }

            @Override
            public void onDownloading(int progress) {
                progressBar.setProgress(progress);
                tvProgress.setText("正在下载 " + progress + "%");
            }

            @Override
            public void onDownloadFailed() {
                tvProgress.setText("下载失败");
                AppUtil.toast(mContext, "下载失败");
            }
        });
    }

    private void install(File file) {
        // The authority must match a FileProvider declared for this package, with a path that
        // covers the download folder, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK starts the
        // installer in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void afterReloginAction(List<Integer> actionList) {
    }
}
