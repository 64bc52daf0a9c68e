package app.video.feed.core.state;

import com.google.gson.reflect.TypeToken;
import com.pribelio.videomaker.teluguvideomaker.model.videoinfo;

import java.util.ArrayList;

/**
 * The type of the favourites list that is stored as JSON under "MyObject".
 */
public class VideoListType extends TypeToken<ArrayList<videoinfo>> {
}
