/*
 * Single-method callback that receives an OptionAdapter.Option through onItemChanged.
 */
package callback;

import app.classroom.ui.OptionAdapter;

public interface ItemListener {
    void onItemChanged(OptionAdapter.Option option);
}
