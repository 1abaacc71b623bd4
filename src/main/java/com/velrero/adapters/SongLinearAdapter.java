/*
 * Builds the songs of one category from raw resources and binds each one into a song_row with a
 * name and an icon. The constructor takes resource names from SoundUtils.listRaw. It turns each
 * name into a raw resource id and gives it an icon from the tonos_drawable array. For category 0
 * in English, Spanish or Portuguese it shows the matching entry of songNames instead. Taps go to
 * the listener stored in ClickableAdapter, and getList returns the songs to hand on to the player
 * screen.
 */
package com.velrero.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrero.R;
import com.velrero.model.Song;
import com.velrero.utils.SoundUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SongLinearAdapter extends ClickableAdapter{

    private final List<Song> list = new ArrayList<>();
    /**
     * Kept so onBindViewHolder can fetch the localized word for sound.
     */
    private final Context context;

    public SongLinearAdapter(Context context, int category) {
        this.context = context;
        int len = 20;
        // Asks SoundUtils for len names from an offset derived from the category. For category 2
        // that is listRaw(39, 20).
        List<String> resources = SoundUtils.listRaw(category*len - 1, len);
        TypedArray ta = context.getResources().obtainTypedArray(R.array.tonos_drawable);

        String[] names = context.getResources().getStringArray(R.array.songNames);

        // getDisplayLanguage names the language in the default locale's own language, which is why
        // the checks below use "español" and "português".
        String language = Locale.getDefault().getDisplayLanguage(); //display name of the language, e.g. "English"

        for (int i = 0; i < resources.size(); i++) {
            String name = resources.get(i);
            if(category == 0) {
                if(language.equalsIgnoreCase("English") || language.equalsIgnoreCase("español")
                        || language.equalsIgnoreCase("português")){
                    // Requires songNames to have at least as many entries as there are resources
                    // for category 0.
                    name = names[i];
                }
            }

            // getIdentifier returns 0 when no raw resource has that name. The icon index wraps
            // around, so with 5 icons the item at i = 7 gets icon 2.
            list.add(new Song(name, context.getResources().getIdentifier(resources.get(i), "raw", context.getPackageName()),
                    ta.getResourceId(i % ta.length(), 0)));
        }
        // Releases the TypedArray once all icon ids have been read.
        ta.recycle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_row, parent, false);
        view.setOnClickListener(this);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SongViewHolder){
            Song song = list.get(position);
            SongViewHolder songVH = (SongViewHolder) holder;
            songVH.songName.setText(song.getName().replace("Sonido", context.getResources().getString(R.string.sound)));
            songVH.icon.setImageResource(song.getIcon());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Forwards the tap to the listener from setOnClickListener, so one must be set before rows
        // are tapped.
        onClickListener.onClick(v);
    }

    private class SongViewHolder extends RecyclerView.ViewHolder{
        private final TextView songName;
        private final ImageView icon;

        public SongViewHolder(View itemView) {
            super(itemView);
            songName = (TextView) itemView.findViewById(R.id.songName);
            icon = (ImageView) itemView.findViewById(R.id.corchea);
        }
    }

    public List<Song> getList(){
        // Returns the adapter's own list, not a copy, so changes made by a caller change what the
        // adapter shows.
        return list;
    }
}
