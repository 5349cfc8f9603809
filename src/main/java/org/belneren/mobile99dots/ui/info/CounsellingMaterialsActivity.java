/*
 * Shows the counselling videos as one tab per language and lets the user download a video, play a
 * downloaded file or open it online. setupPager rebuilds the pager after each event that changes a
 * card's state: a permission result, a finished or failed download, a missing file or a refused
 * permission. The language fragments call back through the video interface. Downloads go through
 * the downloader into a public Movies subfolder, while the videos list records which ones are
 * still in progress. Storage permission is checked on most actions, and each check asks for it
 * again when it is missing.
 */
package org.belneren.mobile99dots.ui.info;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.esafirm.rxdownloader.RxDownloader;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.ManagePermissions;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class CounsellingMaterialsActivity extends BaseActivity implements CounsellingMaterialsAdapter.VideoInterface {

    /**
     * Sets the tab order: pager position i shows languages[i], and the download callbacks find a
     * video's tab by its index in this array.
     */
    private static final LanguageHelper.Language[] languages;

    @BindView(R.id.view_pager)
    ViewPager pager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    private FragmentPagerAdapter pagerAdapter;

    // Videos whose download is in progress.
    private List<Video> videos;

    @Inject
    MatomoHelper matomoHelper;

    @Inject
    RxDownloader downloader;

    /**
     * Holds the result of the check made in onCreate, and onRequestPermissionsResult updates it;
     * isDownloadEnabled also requires a fresh check.
     */
    private boolean permissionGranted;

    public CounsellingMaterialsActivity() {}

    /**
     * Returns null when the public Movies/99dots directory does not exist, and callers treat that as
     * not downloaded. The folder and file name match those passed to the downloader.
     */
    private File getVideoFile(Video video) {
        // For example, a video with file name Testimonial_Hindi.mp4 maps to
        // 99dots/Testimonial_Hindi.mp4 inside the public Movies directory.
        File externalStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + "/99dots");

        if (externalStorageDir.exists()) {
            File file = new File(externalStorageDir.getAbsolutePath() + "/" + video.fileName);
            return file;
        }
        return null;
    }

    /**
     * Holds the fixed details of one video. It does not override equals, so videos.contains and
     * videos.remove compare by identity. That works because getVideosForLanguage always hands out
     * the same static instances.
     */
    public static class Video {
        private final LanguageHelper.Language language;
        private final String title;
        private final String fileName;
        private final String downloadUrl;
        private final String youtubeUrl;

        public Video(LanguageHelper.Language language, String title, String fileName,
                     String downloadUrl, String youtubeUrl) {
            this.language = language;
            this.title = title;
            this.fileName = fileName;
            this.downloadUrl = downloadUrl;
            this.youtubeUrl = youtubeUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getYoutubeUrl() {
            return youtubeUrl;
        }
    }

    /**
     * These seven static videos are the only ones offered; getVideosForLanguage groups them by
     * language, with Hindi having two.
     */
    private static final Video englishTestimonial =
            new Video(LanguageHelper.Language.ENGLISH, "Testimonial", "Testimonial_English.mp4",
                    "https://drive.google.com/a/health.example/uc?authuser=0&id=1vV9evVLQYbAn59AmWvf-FC6x6n79igDm&export=download",
                    "https://www.youtube.com/watch?v=TUVQUciLYvA");

    private static final Video hindiAboutVideo =
            new Video(LanguageHelper.Language.HINDI, "99डॉट्स के बारे में", "About99D_Hindi.mp4",
                    "https://drive.google.com/a/health.example/uc?authuser=0&id=1lHSfJUPplWaL9J8_WQm9_8krJWhXffgW&export=download",
                    "https://www.youtube.com/watch?v=IqPNNvIpAB0");

    private static final Video hindiTestimonial =
            new Video(LanguageHelper.Language.HINDI, "टेस्टीमोनियल", "Testimonial_Hindi.mp4",
                    "https://drive.google.com/a/health.example/uc?authuser=0&id=1wYnyLsUhb-tOAdwezofKhVcK66VgPV5J&export=download",
                    "https://www.youtube.com/watch?v=OFSB1qXpgL4");

    private static final Video gujaratiAboutVideo =
            new Video(LanguageHelper.Language.GUJARATI, "99ડોટ્સ વિશે માહિતી", "About99D_Gujarati.mp4",
                    "https://drive.google.com/a/health.example/uc?authuser=0&id=1MHij5KFCM20WspkSPEA2zv-i3slUmIJW&export=download",
                    "https://www.youtube.com/watch?v=wVA9uC4tECI");

    private static final Video malayalamAboutVideo =
            new Video(LanguageHelper.Language.MALAYALAM,"99ഡോട്സ്  വിവരങ്ങൾ", "About99D_Malayalam.mp4",
                    "https://drive.google.com/a/health.example/uc?authuser=0&id=1PuCn_sdIGHc35zHdayhjQv2sViSVqhPc&export=download",
                    "https://www.youtube.com/watch?v=ZY9WYLyUU4M");

    private static final Video marathiAboutVideo =
            new Video(LanguageHelper.Language.MARATHI, "99डॉट्स बद्दल माहिती", "About99D_Marathi.mp4",
                    "https://drive.google.com/a/health.example/uc?authuser=0&id=1SgfnVOy-ldCsdDmTWIaDY2E44-2zX4X7&export=download",
                    "https://www.youtube.com/watch?v=LV_jcuqiIHM");

    private static final Video teluguTestimonial =
            new Video(LanguageHelper.Language.TELUGU, "టెస్టిమోనియల్", "Testimonial_Telugu.mp4",
                    "https://drive.google.com/a/health.example/uc?authuser=0&id=1pqOeO5AM4NOQBCHV8EhbxotZ4UAPdRD7&export=download",
                    "https://www.youtube.com/watch?v=be2TpjHhVqw");

    static {
        // Each language that has videos must appear here, because the download callbacks select
        // the tab by its index in this array.
        languages = new LanguageHelper.Language[] {
                LanguageHelper.Language.ENGLISH,
                LanguageHelper.Language.HINDI,
                LanguageHelper.Language.GUJARATI,
                LanguageHelper.Language.MALAYALAM,
                LanguageHelper.Language.MARATHI,
                LanguageHelper.Language.TELUGU
        };
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CounsellingMaterialsActivity.class);
    }

    /**
     * Runs when the download emits its saved path. The video leaves the in-progress list before
     * setupPager, so the rebuilt pages no longer count it as downloading. The new adapter resets
     * the pager, so setCurrentItem returns to the video's tab, for example index 5 for a Telugu
     * video.
     */
    private void onDownloadSuccess(Video video, String path) throws Exception {
        new EWToast(this).showMessage(" Downloaded " + video.fileName, Toast.LENGTH_LONG);
        videos.remove(video);
        matomoHelper.trackWatchCounsellingMaterial(path);
        setupPager();
        pager.setCurrentItem(Arrays.asList(languages).indexOf(video.language));
    }

    /**
     * Follows the same steps as onDownloadSuccess but shows an error toast and tracks nothing.
     * Removing the video first makes isDownloading report false for it in the rebuilt pages.
     */
    private void onDownloadError(Video video, Throwable throwable) throws Exception {
        videos.remove(video);
        new EWToast(this).showMessage(" Oops could not download " + video.fileName, Toast.LENGTH_LONG);
        setupPager();
        pager.setCurrentItem(Arrays.asList(languages).indexOf(video.language));
    }

    @Override
    public boolean isDownloadEnabled() {
        // Both must hold: the stored flag and a live check. The live check also requests the
        // permission when it is now missing.
        return  permissionGranted && hasStoragePermission();
    }

    @Override
    public void openYoutube(String url) {
        matomoHelper.trackWatchCounsellingMaterial(url);
        startActivity(Util.createViewIntent(url));
    }

    @Override
    public void downloadVideo(Video video) {
        // Without permission, the request is made inside hasStoragePermission, nothing is added to
        // videos, and the pager is rebuilt.
        if (!hasStoragePermission()) {

            new EWToast(this).showMessage("Oops you haven't given the permission to read/write media files. Try again!", Toast.LENGTH_LONG);

            setupPager();
        } else {
            // Added before the download starts, so isDownloading is true for this video until one
            // of the two callbacks removes it.
            videos.add(video);
            new EWToast(this).showMessage(" Downloading " + video.fileName, Toast.LENGTH_LONG);

            // The download manager saves only into a standard public folder (Android 10 on), here Movies.
            io.reactivex.disposables.Disposable download = downloader.download(video.getDownloadUrl(), "99dots/" + video.fileName, Environment.DIRECTORY_MOVIES, "video/mp4", true)
                    .subscribe(path -> onDownloadSuccess(video, path),
                            throwable -> onDownloadError(video,throwable));
            // The wait ends with the screen: BaseActivity disposes it at destroy.
            disposables.add(Disposable.fromAction(download::dispose));
        }
    }

    /**
     * Creates a new adapter each time instead of updating the old one, so every language page is
     * laid out again against the current permission and download state.
     */
    public void setupPager() {
         pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return languages.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Each page gets a fragment whose argument is the language at that position.
                return CounsellingMaterialFragment.newInstanceForLanguage(languages[position]);
             }

            @Override
            public CharSequence getPageTitle(int position) {
                return languages[position].getDisplayName();
            }
        };
        pager.setAdapter(pagerAdapter);
        // setupWithViewPager takes the tab titles from getPageTitle, giving one tab per language.
        tabLayout.setupWithViewPager(pager);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void playVideo(Video video) {

        if (!hasStoragePermission()) {

            new EWToast(this).showMessage("Oops you haven't given the permission to read/write media files. Try again!", Toast.LENGTH_LONG);

            setupPager();
        } else  {
            File videoFile = getVideoFile(video);
            if (videoFile != null && videoFile.exists()) {
                // The file is shared as a content URI with a read grant instead of a file path.
                // FileProvider throws if the authority or the file's location is not declared for
                // a provider of this app.
                Uri videoUri = FileProvider.getUriForFile(this, "org.rntcp.nikshay.fileprovider", videoFile);
                Intent intent = new Intent(Intent.ACTION_VIEW, videoUri);
                intent.setDataAndType(videoUri, "video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                // Reached when either the Movies/99dots folder or the file itself is absent.
                new EWToast(this).showMessage("Oops File Not Found", Toast.LENGTH_LONG);

                setupPager();
            }
        }
    }

    @Override
    public boolean isDownloaded(Video video) {
        // A missing permission counts as not downloaded, and it also shows a toast, requests the
        // permission and rebuilds the pager.
        if (!hasStoragePermission()) {

            new EWToast(this).showMessage("Oops you haven't given the permission to read/write media files. Try again!", Toast.LENGTH_LONG);

            setupPager();

            return false;
        } else {

            File videoFile = getVideoFile(video);
            return videoFile != null && videoFile.exists();
        }
    }

    @Override
    public boolean isDownloading(Video video) {
        // The null check covers calls made before onCreate assigns the list, which happens after
        // the first setupPager.
        return videos != null && videos.contains(video);
    }

    /**
     * Returns a new mutable list on each call, holding the shared static Video objects; any
     * language without a case gets null.
     */
    public List<Video> getVideosForLanguage(LanguageHelper.Language language) {
        switch (language) {
            case ENGLISH:
                return new ArrayList<>(Arrays.asList(englishTestimonial));
            case HINDI:
                return new ArrayList<>(Arrays.asList(hindiAboutVideo, hindiTestimonial));
            case GUJARATI:
                return new ArrayList<>(Arrays.asList(gujaratiAboutVideo));
            case MALAYALAM:
                return new ArrayList<>(Arrays.asList(malayalamAboutVideo));
            case MARATHI:
                return new ArrayList<>(Arrays.asList(marathiAboutVideo));
            case TELUGU:
                return new ArrayList<>(Arrays.asList(teluguTestimonial));
            default:
                return null;
        }
    }


    // Requests the storage permission when it is missing.
    public boolean hasStoragePermission() {

        // Returns true only when the permission is already held. Otherwise it asks with request
        // code 1, which onRequestPermissionsResult matches, and returns false at once because the
        // request does not wait for the user's answer.
        if (ManagePermissions.INSTANCE.hasStoragePermission(this)) {
            return true;
        }else {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counselling_materials);

        // Injection must come before any use of matomoHelper or downloader.
        getComponent().inject(this);

        // This runs before binding, so a permission request may already be pending when the first
        // pager is built.
        permissionGranted = hasStoragePermission();

        // Binding must come before setupPager, which uses pager and tabLayout.
        ButterKnife.bind(this);
        
        setupPager();

        videos = new ArrayList<>();

        setTitle(R.string.home_fragment_counselling_materials);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permission[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);

        // Matches the request code used in hasStoragePermission; any other code leaves the state
        // unchanged.
        if (requestCode == 1 ) {

            // An empty result array, as when the request is cancelled, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                permissionGranted = true;
                // In both branches the pager is rebuilt, so the pages are laid out again against
                // the new permission state.
                setupPager();
            } else {

                permissionGranted = false;
                setupPager();
            }

        }
    }
}
