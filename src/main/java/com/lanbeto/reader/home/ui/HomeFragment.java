/*
 * Inflates a list of article rows, asks NewsListLoader for the first page and rebuilds the list
 * from each successful reply's "list" array. One status text serves as the loading, failure and
 * empty notice. Loading and failure text show only while no articles are on screen, so a reply
 * arriving over existing rows leaves them visible.
 */
package com.lanbeto.reader.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.reader.R;
import com.lanbeto.reader.userCenter.NewsListLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页: the signed-in user's articles with their figures, loaded through NewsListLoader.
 * Entered from the side menu (fromLeftInto), the cached copy is shown first.
 */
public class HomeFragment extends Fragment {
    /**
     * The page size of the first and only page this fragment requests.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Shared by the adapter and showArticles; each successful reply replaces its contents rather
     * than adding to them.
     */
    private final List<JSONObject> articles = new ArrayList<>();
    private TextView statusView;
    private RecyclerView.Adapter<ArticleHolder> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        statusView = view.findViewById(R.id.home_status_tv);
        RecyclerView list = view.findViewById(R.id.home_article_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<ArticleHolder>() {
            @NonNull
            @Override
            public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_article, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ArticleHolder holder, int position) {
                JSONObject article = articles.get(position);
                // optString and optInt give an empty string or 0 for missing keys, so an article
                // with missing fields still binds.
                holder.title.setText(article.optString("title"));
                holder.figures.setText(getString(R.string.my_article_figures, article.optString("publishTime"),
                        article.optInt("readCount"), article.optInt("praiseCount"), article.optInt("commentCount")));
            }

            @Override
            public int getItemCount() {
                return articles.size();
            }
        };
        list.setAdapter(adapter);
        // Missing arguments count as not coming from the side menu.
        boolean fromLeftInto = getArguments() != null && getArguments().getBoolean("fromLeftInto");
        NewsListLoader.getInstance().loadNewsList(1, PAGE_SIZE, 0, 0, "", null, fromLeftInto, new ResultCallback<String>() {
            @Override
            public void onStart() {
                if (articles.isEmpty()) {
                    statusView.setText(R.string.loading);
                    statusView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String result) {
                showArticles(result);
            }

            @Override
            public void onFail(String error) {
                // The status text changes only when nothing is shown, but the toast appears on
                // every failure.
                if (articles.isEmpty()) {
                    statusView.setText(R.string.load_failed);
                }
                ToastUtils.show(getString(R.string.load_failed));
            }
        });
        return view;
    }

    /**
     * A reply that fails to parse, or has no "list" array, leaves the list empty and shows the
     * no-articles text rather than the failure text.
     */
    void showArticles(String json) {
        articles.clear();
        JSONArray list = null;
        try {
            list = new JSONObject(json).optJSONArray("list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The null check in the loop condition covers both a parse failure and a missing array.
        for (int i = 0; list != null && i < list.length(); i++) {
            articles.add(list.optJSONObject(i));
        }
        adapter.notifyDataSetChanged();
        // The text is always reset to no-articles, replacing any loading or failure text, but it
        // is visible only when nothing was added; a reply with two entries, for example, hides it.
        statusView.setText(R.string.no_articles);
        statusView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    static class ArticleHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView figures;

        ArticleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.my_article_title_tv);
            figures = itemView.findViewById(R.id.my_article_figures_tv);
        }
    }
}
