package unnamed;

import android.view.View;

public abstract class ClickCallback implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        doClick(v);
    }

    public abstract void doClick(View v);
}
