/*
 * Shows one guide image per pager page, chosen by the page index passed into newInstance. The
 * index travels in the arguments bundle: onCreate reads it back, and onCreateView, which the
 * framework runs after onCreate, maps it to a drawable.
 */
package com.elsaro.elsaro.Guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elsaro.elsaro.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ScreenSlidePageFragment extends Fragment {

    public static final String VIEWPAGER_INDEX_EXTRA = "viewpager index extra";
    private ImageView mImageView;
    private int mViewPagerIndex;

    public ScreenSlidePageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        mImageView = (ImageView) view.findViewById(R.id.guide_image_screen_slide);
        // Indexes 0 to 3 get the four guide images; any other index, such as 4 for the fifth pager
        // page, shows the transparent drawable.
        switch (this.mViewPagerIndex){
            case 0 :
                mImageView.setImageResource(R.drawable.guide1);
                break;
            case 1:
                mImageView.setImageResource(R.drawable.guide2);
                break;
            case 2:
                mImageView.setImageResource(R.drawable.guide3);
                break;
            case 3:
                mImageView.setImageResource(R.drawable.guide4);
                break;
            default:
                mImageView.setImageResource(R.drawable.transparent);
                break;
        }

        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing index reads as 0, which shows the first guide image.
        this.mViewPagerIndex = getArguments().getInt(VIEWPAGER_INDEX_EXTRA, 0);
    }

    /**
     * Keeping the index in the arguments rather than only in a field lets it survive when the
     * framework recreates the fragment through the empty constructor.
     */
    public static ScreenSlidePageFragment newInstance(int index){
        ScreenSlidePageFragment myFragment = new ScreenSlidePageFragment();

        Bundle args = new Bundle();
        args.putInt(VIEWPAGER_INDEX_EXTRA, index);
        myFragment.setArguments(args);

        return myFragment;
    }
}
