/*
 * Loads the user's notices through NoticeListFetcher each time the view is created and shows them
 * in a RecyclerView with an empty-state text. onResult builds a new NoticeAdapter for each list
 * result. The adapter binds each row through data binding and opens NoticeDetailsActivity with
 * that row's id. The fetch is cancelled when the view is destroyed.
 */
package com.dalveno.generic.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.MyNoticeListDTO;

import java.util.List;

import app.notice.NoticeListFetcher;
import mvp.Result;
import mvp.ResultListener;
import u1.NoticeListFragmentBinding;
import u1.NoticeListItemBinding;

/** Tab 1 of the holder: the user's notices from the notice board; a notice opens its details. */
public class NoticeListFragment extends Fragment implements ResultListener {
    private NoticeListFragmentBinding binding;
    private NoticeListFetcher fetcher;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.notice_list_fragment, container, false);
        binding.noticeRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The fetcher gets the hosting activity as its context and this fragment as its listener.
        fetcher = new NoticeListFetcher(requireActivity(), this);
        fetcher.fetchList();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fetch is cancelled together with the view because onResult writes into this view's
        // binding.
        fetcher.cancel();
    }

    /** An ErrorResult leaves the list as it was; the fetcher has told the user. */
    @Override
    public void onResult(Result result) {
        if (!(result.getData() instanceof List)) return;
        @SuppressWarnings("unchecked")
        List<MyNoticeListDTO> notices = (List<MyNoticeListDTO>) result.getData();
        // Each result gets a fresh adapter, which replaces the rows of any earlier result.
        binding.noticeRecycler.setAdapter(new NoticeAdapter(notices));
        // An empty list still gets an adapter with zero rows and shows the empty text; a non-empty
        // list hides it.
        binding.emptyText.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.Holder> {
        /**
         * The adapter holds the list it was given as is; getItemCount and onBindViewHolder read it
         * directly.
         */
        private final List<MyNoticeListDTO> notices;

        NoticeAdapter(List<MyNoticeListDTO> notices) {
            this.notices = notices;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.notice_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MyNoticeListDTO notice = notices.get(position);
            holder.binding.setNotice(notice);
            // Binding immediately, rather than on the next frame, keeps a recycled row from
            // briefly showing its previous notice.
            holder.binding.executePendingBindings();
            // The listener is set again on each bind, so a recycled holder opens the notice it now
            // shows. The id travels in the NOTICE_ID extra, which NoticeDetailsActivity reads.
            holder.itemView.setOnClickListener(v -> v.getContext().startActivity(
                    new Intent(v.getContext(), NoticeDetailsActivity.class)
                            .putExtra(NoticeDetailsActivity.NOTICE_ID, notice.getId())));
        }

        @Override
        public int getItemCount() {
            return notices.size();
        }

        /**
         * The holder keeps the row's binding, so onBindViewHolder can set the notice without
         * looking up views.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final NoticeListItemBinding binding;

            Holder(NoticeListItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
