/*
 * Stand-in for the emoji library the app was built with, which no registry serves. Written from
 * the app's calls alone: the smiley icon puts an emoji into the field, and the keyboard listener
 * hears when the field takes or loses focus (when the keyboard opens or closes).
 */
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {
    static final String SMILEY = "\uD83D\uDE0A";

    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }

    private final EmojiconEditText editText;
    private final ImageView emojiButton;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton,
                           boolean useSystemEmoji) {
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getText().replace(Math.min(start, end), Math.max(start, end), SMILEY);
            }
        });
    }

    public void setKeyboardListener(final KeyboardListener listener) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) listener.onKeyboardOpen();
                else listener.onKeyboardClose();
            }
        });
    }
}
