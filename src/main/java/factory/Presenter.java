/*
 * Keeps the view it was created with in a public final field.
 */
package factory;

import view.View;

public class Presenter {

    public final View view;

    public Presenter(View view) {
        this.view = view;
    }
}
