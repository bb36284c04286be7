/*
 * Lists trainings from TrainingListLoader and opens one in TrainingDetailsFragment. The TYPE
 * argument picks the kind of list. The loader's result comes to onResult, which toggles the empty
 * text and sets the rows. A tapped row navigates with the training's id under TRAINING_ID, and the
 * loader is cancelled when the view is destroyed.
 */
package com.dalveno.generic.ui.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.TrainingDTO;

import java.util.List;

import app.training.TrainingListLoader;
import mvp.Result;
import mvp.ResultListener;
import u1.TrainingListFragmentBinding;
import u1.TrainingListItemBinding;
import util.CollectionUtils;

/** dest_training_list: the trainings of TYPE (an int: 2 the recent ones, else the active ones). */
public class TrainingListFragment extends Fragment implements ResultListener {
    private TrainingListFragmentBinding binding;
    private TrainingListLoader loader;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.training_list_fragment, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loader = new TrainingListLoader(getContext(), this);
        // With no arguments the type is 0, and a bundle without TYPE also gives 0, so both fall
        // into the non-2 case.
        loader.loadTrainings(getArguments() == null ? 0 : getArguments().getInt("TYPE"));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        loader.cancel();
        super.onDestroyView();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // Results that are not lists are ignored; the cast relies on the list holding TrainingDTO
        // items.
        if (binding == null || !(result.getData() instanceof List)) return;
        List<TrainingDTO> trainings = (List<TrainingDTO>) result.getData();
        // An empty list still gets an adapter, so earlier rows are replaced by none rather than
        // left on screen.
        binding.emptyText.setVisibility(CollectionUtils.isEmpty(trainings) ? View.VISIBLE : View.GONE);
        binding.recyclerView.setAdapter(new Adapter(trainings));
    }

    private void open(TrainingDTO training) {
        Bundle arguments = new Bundle();
        // The id is passed as a long under TRAINING_ID, the key that TrainingDetailsFragment
        // reads.
        arguments.putLong(TrainingDetailsFragment.TRAINING_ID, training.getId());
        NavHostFragment.findNavController(this).navigate(R.id.dest_training_details, arguments);
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private final List<TrainingDTO> trainings;

        Adapter(List<TrainingDTO> trainings) {
            this.trainings = trainings;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.training_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TrainingDTO training = trainings.get(position);
            holder.item.titleText.setText(training.getTitle());
            // A training counts as seen only when CollectionUtils.isTrue holds for its seen flag;
            // any other value shows the not-seen text.
            holder.item.seenText.setText(CollectionUtils.isTrue(training.getSeen())
                    ? R.string.training_seen : R.string.training_not_seen);
            // The listener is set on each bind because holders are reused; it captures the
            // training at this position.
            holder.itemView.setOnClickListener(v -> open(training));
        }

        @Override
        public int getItemCount() {
            return trainings.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TrainingListItemBinding item;

            Holder(TrainingListItemBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }
}
