/*
 * Feeds an auto image slider from one of three sources, checked in a fixed order: ebook courses,
 * then video courses, then plain image addresses. onBindViewHolder and getCount test them in the
 * same order, so the first non-null list decides both the count and what each slide shows, and
 * with all three null the slider is empty. Relative image paths are joined to
 * CommonMethods.getBaseUrl().
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.MultipleVideoCoursesModal;
import com.app.EdugorillaTest1.Modals.TestModals.EbookCourseModal;
import com.app.EdugorillaTest1.R;
import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides through the images of ebook courses, video courses, or plain image addresses, whichever
 * list is given (the others are null).
 */
public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.SliderAdapterVH> {

    private final Context context;
    private final ArrayList<EbookCourseModal> ebook_courses_list;
    private final List<MultipleVideoCoursesModal> video_courses_list;
    private final boolean is_online;
    private final List<String> image_urls;

    public ImageSliderAdapter(Context context, ArrayList<EbookCourseModal> ebook_courses_list,
                              List<MultipleVideoCoursesModal> video_courses_list, boolean is_online, List<String> image_urls) {
        this.context = context;
        this.ebook_courses_list = ebook_courses_list;
        this.video_courses_list = video_courses_list;
        this.is_online = is_online;
        this.image_urls = image_urls;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_slider_item, parent, false);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH holder, int position) {
        // Both start null; plain addresses carry no title, so setText(null) clears the title of a
        // reused slide.
        String name = null;
        String image = null;
        // If more than one list is passed, only the first non-null one in this order is used and
        // the rest are ignored.
        if (ebook_courses_list != null) {
            name = ebook_courses_list.get(position).getName();
            image = ebook_courses_list.get(position).getImageUrl();
        } else if (video_courses_list != null) {
            name = video_courses_list.get(position).getVideoPackageName();
            image = video_courses_list.get(position).getVideoPackageImage();
        } else if (image_urls != null) {
            image = image_urls.get(position);
        }
        holder.tv_slider_title.setText(name);
        if (image != null) {
            // Paths starting with http, which includes https, are loaded as they are; others get
            // the base URL prefix, e.g. /img/a.png becomes the base URL followed by /img/a.png.
            Glide.with(context).load(image.startsWith("http") ? image : CommonMethods.getBaseUrl() + image).into(holder.iv_slider_image);
        }
    }

    @Override
    public int getCount() {
        if (ebook_courses_list != null) {
            return ebook_courses_list.size();
        } else if (video_courses_list != null) {
            return video_courses_list.size();
        } else if (image_urls != null) {
            return image_urls.size();
        }
        // With no list there are no slides, so onBindViewHolder is never called with all lists
        // null.
        return 0;
    }

    public static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        public ImageView iv_slider_image;
        public TextView tv_slider_title;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            iv_slider_image = itemView.findViewById(R.id.iv_slider_image);
            tv_slider_title = itemView.findViewById(R.id.tv_slider_title);
        }
    }
}
