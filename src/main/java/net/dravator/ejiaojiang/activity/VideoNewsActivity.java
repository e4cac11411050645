/*
 * Hosts a VideoNewsFragment, built from the "id" extra, in the left_menu_frame container under a
 * title bar that shows the "title" extra. Both values fall back to "" when the intent has no
 * extras bundle.
 */
package net.dravator.ejiaojiang.activity;

import android.content.Context;
import android.os.Bundle;

import net.dravator.temp.fragment.VideoNewsFragment;

public class VideoNewsActivity extends BaseActivity {
    
    private String title;
    private String id;
    private VideoNewsFragment videoNewsFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_shoot_detail_layout);
        // When a bundle exists but lacks the key, getString gives null rather than "".
        title = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("title");
        id = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("id");
        showLeftButton(title, R.xml.white_back_click);
        
        
        videoNewsFragment = new VideoNewsFragment(id);
        getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, videoNewsFragment).commit();
        
        
    }
    
    /**
     * Passes the extras straight to the shared launcher; they should carry "title" and "id" for
     * onCreate to read.
     */
    public static void videoNewsLauncher(Context context, Bundle extras) {
        launcher(context, VideoNewsActivity.class, extras);
    }
}
