// Stand-in for the Cicada player's AssSubtitleView: shows the text of ASS/SSA subtitles.
package com.cicada.player.utils.ass;

import android.content.Context;
import android.widget.TextView;

public class AssSubtitleView extends TextView {
    public AssSubtitleView(Context context) {
        super(context);
    }
}
