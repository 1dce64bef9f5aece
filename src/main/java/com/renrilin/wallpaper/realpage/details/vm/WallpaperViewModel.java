/*
 * Loads a category's wallpapers page by page from the address in the wallpaper_url setting, with
 * the category, keyword, sort type, page and size added as query parameters. loadFirstPage resets
 * the page counter to 0, and loadMore moves it forward once the selected position nears the end of
 * the loaded list. Both go through request, which sets loading and queues the HTTP fetch on one
 * background thread. The parsed records are posted to wallpapers, or null on any failure, so
 * observers must handle null. clear shuts the thread down.
 */
package com.renrilin.wallpaper.realpage.details.vm;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppSettings2;

/**
 * Pages the wallpapers of a category from the wallpaper backend (the setting wallpaper_url).
 */
public class WallpaperViewModel {
    /**
     * Page size used by loadFirstPage; loadMore takes its own pageSize from the caller.
     */
    public static final int PAGE_SIZE = 20;
    public final int categoryId;
    public final MutableLiveData<List<WallPaperSourceBean.RecordsBean>> wallpapers = new MutableLiveData<>();
    /**
     * Filled only by setStartPosition; LiveData.setValue must be called on the main thread.
     */
    public final MutableLiveData<Integer> positionData = new MutableLiveData<>();
    /** The last page asked for. */
    public int page;
    private boolean loading;
    /**
     * One thread runs the fetches one at a time, in the order they were queued.
     */
    private final ExecutorService requests = Executors.newSingleThreadExecutor();

    public WallpaperViewModel(Context context, int categoryId) {
        this.categoryId = categoryId;
    }

    public void setStartPosition(int position) {
        positionData.setValue(position);
    }

    public void loadFirstPage() {
        page = 0;
        // The first page goes out with an empty keyword and sort type -1.
        request("", 0, -1, PAGE_SIZE);
    }

    /** Asks for the next page once the selected position is among the last of those loaded. */
    public void loadMore(String keyword, int position, int size, int sortType, int pageSource, int loadType, int pageSize) {
        // Example: with 20 items loaded, size - 3 is 17, so positions 17 to 19 load more and
        // position 16 returns. While a fetch is in flight, loading blocks a second request.
        if (loading || position < size - 3) {
            return;
        }
        page++;
        // The counter is raised before the call, so the request carries the new page number. A
        // null keyword is sent as an empty string.
        request(keyword == null ? "" : keyword, page, sortType, pageSize);
    }

    private void request(String keyword, int page, int sortType, int pageSize) {
        // The flag is set on the caller's thread before the task is queued, so a loadMore that
        // comes in between returns early.
        loading = true;
        Uri uri = Uri.parse(AppSettings2.getInstance().settings.getProperty("wallpaper_url")).buildUpon()
                .appendQueryParameter("categoryId", String.valueOf(categoryId))
                .appendQueryParameter("keyword", keyword)
                .appendQueryParameter("sortType", String.valueOf(sortType))
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("size", String.valueOf(pageSize)).build();
        requests.execute(() -> {
            try (InputStreamReader reader = new InputStreamReader(new URL(uri.toString()).openStream(), StandardCharsets.UTF_8)) {
                // Gson reads the response stream straight into WallPaperSourceBean, and only its
                // records list is posted. postValue hands the value to observers on the main
                // thread.
                wallpapers.postValue(new Gson().fromJson(reader, WallPaperSourceBean.class).records);
            } catch (Exception e) {
                // Any failure, whether the address, the connection or the JSON, posts null.
                wallpapers.postValue(null);
            } finally {
                // The flag is cleared after success or failure alike, so the next loadMore can
                // proceed.
                loading = false;
            }
        });
    }

    public void clear() {
        requests.shutdownNow();
    }
}
