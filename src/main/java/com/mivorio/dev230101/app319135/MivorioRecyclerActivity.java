/*
 * Follows MivorioActivity's theme step with initActivity and then fills the recycler. The adapter
 * makes one plain Button per name. Binding a button turns the package-relative name into a
 * component in this package and labels the button from that component's manifest entry. Tapping it
 * starts the component through the interstitial.
 */
package com.mivorio.dev230101.app319135;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Lists the screens of getActivityClasses() as a grid of buttons, each labelled with its
 * manifest label; a tap opens that screen through ActivityStarter.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before findViewById, because initActivity calls setLayout, which sets the
        // content view that holds R.id.recycler; without it the lookup returns null.
        initActivity();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The column count is read from an integer resource, so configuration qualifiers can
        // change it.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this,
                getResources().getInteger(R.integer.dashboard_columns)));
        recyclerView.setAdapter(new ActivityAdapter(getActivityClasses()));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.photo_index_main);
    }

    private final class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private final String[] classNames;

        ActivityAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass; the Button alone is the
            // whole item view.
            return new RecyclerView.ViewHolder(new Button(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The names are relative to the package, so "Gallery31846" becomes the package name
            // followed by ".Gallery31846".
            final ComponentName component = new ComponentName(MivorioRecyclerActivity.this,
                    getPackageName() + "." + classNames[position]);
            Button button = (Button) holder.itemView;
            try {
                PackageManager packageManager = getPackageManager();
                button.setText(packageManager.getActivityInfo(component, 0).loadLabel(packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                // If the name has no manifest entry, the raw class name becomes the label, and a
                // tap still tries to start that component.
                button.setText(classNames[position]);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The start is handed to ActivityStarter, so the interstitial decides when it
                    // runs relative to its ad.
                    ActivityStarter.start(MivorioRecyclerActivity.this, new Intent().setComponent(component));
                }
            });
        }
    }
}
