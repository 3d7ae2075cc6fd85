/*
 * Holds typed references to the views of the activity_purchase layout. Through it the purchase
 * screen reaches its close, continue, restore, manage and policy controls, the weekly, monthly and
 * yearly plan rows and their price labels, a list and a read-more text, without repeated lookups.
 * The inflate overloads build the tree from that layout and pass its root to bind. bind finds each
 * child by ID and either returns a fully populated binding or throws, naming the first missing
 * view. Every field is final, so nothing changes after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.colormoon.readmoretextview.ReadMoreTextView;
import com.room.temperature.meter.R;

public final class ActivityPurchaseBinding {
    /**
     * Each public field is the child view whose ID has the same name; the declared type must match
     * the layout's tag, because bind assigns the generic lookup result to it and a mismatch fails
     * with ClassCastException.
     */
    public final ImageView closeBtn;
    public final LinearLayout contentLayout;
    public final LinearLayout continueBtn;
    public final ImageView header;
    public final LinearLayout mainLayout;
    public final TextView manageBtn;
    public final LinearLayout monthlyBtn;
    public final TextView monthlyPriceTV;
    public final TextView offerDes;
    public final TextView perWeekTV;
    public final TextView policyBtn;
    public final RecyclerView recyclerView;
    /**
     * The view given to bind; private so it is reached only through getRoot.
     */
    private final RelativeLayout rootView;
    public final TextView restoreBtn;
    public final ReadMoreTextView tvReadMoreLess;
    public final LinearLayout weeklyBtn;
    public final TextView weeklyPriceTV;
    public final RelativeLayout yearlyBtn;
    public final TextView yearlyPriceTV;

    /**
     * Private so instances come only from bind, which calls it once every lookup has succeeded;
     * the arguments are stored as given.
     */
    private ActivityPurchaseBinding(RelativeLayout rootView2, ImageView closeBtn2, LinearLayout contentLayout2, LinearLayout continueBtn2, ImageView header2, LinearLayout mainLayout2, TextView manageBtn2, LinearLayout monthlyBtn2, TextView monthlyPriceTV2, TextView offerDes2, TextView perWeekTV2, TextView policyBtn2, RecyclerView recyclerView2, TextView restoreBtn2, ReadMoreTextView tvReadMoreLess2, LinearLayout weeklyBtn2, TextView weeklyPriceTV2, RelativeLayout yearlyBtn2, TextView yearlyPriceTV2) {
        this.rootView = rootView2;
        this.closeBtn = closeBtn2;
        this.contentLayout = contentLayout2;
        this.continueBtn = continueBtn2;
        this.header = header2;
        this.mainLayout = mainLayout2;
        this.manageBtn = manageBtn2;
        this.monthlyBtn = monthlyBtn2;
        this.monthlyPriceTV = monthlyPriceTV2;
        this.offerDes = offerDes2;
        this.perWeekTV = perWeekTV2;
        this.policyBtn = policyBtn2;
        this.recyclerView = recyclerView2;
        this.restoreBtn = restoreBtn2;
        this.tvReadMoreLess = tvReadMoreLess2;
        this.weeklyBtn = weeklyBtn2;
        this.weeklyPriceTV = weeklyPriceTV2;
        this.yearlyBtn = yearlyBtn2;
        this.yearlyPriceTV = yearlyPriceTV2;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root view gets no LayoutParams from a container and is not
     * attached anywhere.
     */
    public static ActivityPurchaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; passing parent still lets the inflater build the
        // root's LayoutParams from it, and attaching is done by hand below so bind always receives
        // the layout's root rather than the parent.
        View root = inflater.inflate(R.layout.activity_purchase, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up all eighteen required children under rootView2 in a fixed alphabetical sequence,
     * each guarded by a null check. Before each lookup, id is set to the ID being sought, so
     * whichever check fails leaves that ID for the error message. For example, if closeBtn and
     * contentLayout are found but continueBtn is not, the nesting falls straight through to the
     * throw with id equal to R.id.continueBtn.
     */
    public static ActivityPurchaseBinding bind(View rootView2) {
        int id = R.id.closeBtn;
        // findChildViewById searches the children of rootView2 rather than rootView2 itself, and
        // returns null when rootView2 is not a ViewGroup or no child matches.
        ImageView closeBtn2 = ViewBindings.findChildViewById(rootView2, R.id.closeBtn);
        if (closeBtn2 != null) {
            id = R.id.contentLayout;
            LinearLayout contentLayout2 = ViewBindings.findChildViewById(rootView2, R.id.contentLayout);
            if (contentLayout2 != null) {
                id = R.id.continueBtn;
                LinearLayout continueBtn2 = ViewBindings.findChildViewById(rootView2, R.id.continueBtn);
                if (continueBtn2 != null) {
                    id = R.id.header;
                    ImageView header2 = ViewBindings.findChildViewById(rootView2, R.id.header);
                    if (header2 != null) {
                        id = R.id.mainLayout;
                        LinearLayout mainLayout2 = ViewBindings.findChildViewById(rootView2, R.id.mainLayout);
                        if (mainLayout2 != null) {
                            id = R.id.manageBtn;
                            TextView manageBtn2 = ViewBindings.findChildViewById(rootView2, R.id.manageBtn);
                            if (manageBtn2 != null) {
                                id = R.id.monthlyBtn;
                                LinearLayout monthlyBtn2 = ViewBindings.findChildViewById(rootView2, R.id.monthlyBtn);
                                if (monthlyBtn2 != null) {
                                    id = R.id.monthlyPriceTV;
                                    TextView monthlyPriceTV2 = ViewBindings.findChildViewById(rootView2, R.id.monthlyPriceTV);
                                    if (monthlyPriceTV2 != null) {
                                        id = R.id.offerDes;
                                        TextView offerDes2 = ViewBindings.findChildViewById(rootView2, R.id.offerDes);
                                        if (offerDes2 != null) {
                                            id = R.id.perWeekTV;
                                            TextView perWeekTV2 = ViewBindings.findChildViewById(rootView2, R.id.perWeekTV);
                                            if (perWeekTV2 != null) {
                                                id = R.id.policyBtn;
                                                TextView policyBtn2 = ViewBindings.findChildViewById(rootView2, R.id.policyBtn);
                                                if (policyBtn2 != null) {
                                                    id = R.id.recyclerView;
                                                    RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView2, R.id.recyclerView);
                                                    if (recyclerView2 != null) {
                                                        id = R.id.restoreBtn;
                                                        TextView restoreBtn2 = ViewBindings.findChildViewById(rootView2, R.id.restoreBtn);
                                                        if (restoreBtn2 != null) {
                                                            id = R.id.tvReadMoreLess;
                                                            ReadMoreTextView tvReadMoreLess2 = ViewBindings.findChildViewById(rootView2, R.id.tvReadMoreLess);
                                                            if (tvReadMoreLess2 != null) {
                                                                id = R.id.weeklyBtn;
                                                                LinearLayout weeklyBtn2 = ViewBindings.findChildViewById(rootView2, R.id.weeklyBtn);
                                                                if (weeklyBtn2 != null) {
                                                                    id = R.id.weeklyPriceTV;
                                                                    TextView weeklyPriceTV2 = ViewBindings.findChildViewById(rootView2, R.id.weeklyPriceTV);
                                                                    if (weeklyPriceTV2 != null) {
                                                                        id = R.id.yearlyBtn;
                                                                        // The yearly row is typed RelativeLayout, unlike the
                                                                        // LinearLayout weekly and monthly rows, so changing
                                                                        // its tag in the layout means changing this type
                                                                        // too.
                                                                        RelativeLayout yearlyBtn2 = ViewBindings.findChildViewById(rootView2, R.id.yearlyBtn);
                                                                        if (yearlyBtn2 != null) {
                                                                            id = R.id.yearlyPriceTV;
                                                                            TextView yearlyPriceTV2 = ViewBindings.findChildViewById(rootView2, R.id.yearlyPriceTV);
                                                                            if (yearlyPriceTV2 != null) {
                                                                                // Reached only when all eighteen lookups are
                                                                                // non-null; the cast means the view given to bind
                                                                                // must itself be a RelativeLayout, or this throws
                                                                                // ClassCastException.
                                                                                return new ActivityPurchaseBinding((RelativeLayout) rootView2, closeBtn2, contentLayout2, continueBtn2, header2, mainLayout2, manageBtn2, monthlyBtn2, monthlyPriceTV2, offerDes2, perWeekTV2, policyBtn2, recyclerView2, restoreBtn2, tvReadMoreLess2, weeklyBtn2, weeklyPriceTV2, yearlyBtn2, yearlyPriceTV2);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name so the message names
        // the missing view; throwing here means callers never receive a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
