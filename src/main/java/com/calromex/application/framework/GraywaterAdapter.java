package com.calromex.application.framework;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's list adapter. Each model added is looked up by its model type (getModelType), whose
 * ItemBinder turns it into a list of Binders; every Binder is one row of the list. A row's view
 * type is the view type of the ViewHolderCreator registered for the Binder's view holder class.
 *
 * @param <T>  model type
 * @param <VH> base view holder type of the rows
 * @param <MT> key that selects the ItemBinder of a model
 */
public abstract class GraywaterAdapter<T, VH extends RecyclerView.ViewHolder, MT> extends RecyclerView.Adapter<VH> {

    /**
     * Binds one row of a model.
     */
    public interface Binder<U, V extends RecyclerView.ViewHolder> {
        Class<? extends V> getViewHolderType();

        void prepare(U model, List<Binder<? super U, ? extends V>> binderList, int binderIndex);

        void bind(U model, V holder, List<Binder<? super U, ? extends V>> binderList, int binderIndex,
                  ActionListener<U, V> actionListener);

        void unbind(V holder);
    }

    /**
     * Gives the rows (binders) of a model.
     */
    public interface ItemBinder<U, V extends RecyclerView.ViewHolder> {
        List<Binder<? super U, ? extends V>> getBinderList(U model, int position);
    }

    /**
     * Receives the actions a binder reports for its row.
     */
    public interface ActionListener<U, V extends RecyclerView.ViewHolder> {
        void act(U model, V holder, View v, List<Binder<? super U, ? extends V>> binderList, int binderIndex, Object obj);
    }

    /**
     * Makes the view holders of one view type.
     */
    public interface ViewHolderCreator {
        RecyclerView.ViewHolder create(ViewGroup parent);

        int getViewType();
    }

    private static final ActionListener NO_ACTION = new ActionListener() {
        @Override
        public void act(Object model, RecyclerView.ViewHolder holder, View v, List binderList, int binderIndex, Object obj) {
        }
    };

    private final Map<Class<?>, ViewHolderCreator> creatorsByHolder = new HashMap<>();
    private final Map<Integer, ViewHolderCreator> creatorsByViewType = new HashMap<>();
    private final Map<MT, ItemBinder> itemBinders = new HashMap<>();
    private final Map<MT, ActionListener> actionListeners = new HashMap<>();

    private final List<T> items = new ArrayList<>();
    private final List<List<Binder>> binderLists = new ArrayList<>();
    private final Map<RecyclerView.ViewHolder, Binder> boundBinders = new IdentityHashMap<>();

    public static View inflate(ViewGroup parent, @LayoutRes int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public abstract MT getModelType(T model);

    public void register(ViewHolderCreator creator, Class<? extends VH> viewHolderClass) {
        creatorsByHolder.put(viewHolderClass, creator);
        creatorsByViewType.put(creator.getViewType(), creator);
    }

    public void register(MT modelType, ItemBinder<? extends T, ? extends VH> itemBinder,
                         ActionListener<? extends T, ? extends VH> actionListener) {
        itemBinders.put(modelType, itemBinder);
        actionListeners.put(modelType, actionListener != null ? actionListener : NO_ACTION);
    }

    /**
     * Appends a model and notifies the rows it adds.
     */
    @SuppressWarnings("unchecked")
    public void add(T model) {
        ItemBinder itemBinder = itemBinders.get(getModelType(model));
        if (itemBinder == null) {
            throw new IllegalArgumentException("No item binder registered for " + getModelType(model));
        }
        List<Binder> binders = new ArrayList<Binder>(itemBinder.getBinderList(model, items.size()));
        int start = getItemCount();
        items.add(model);
        binderLists.add(binders);
        notifyItemRangeInserted(start, binders.size());
    }

    /**
     * Removes the model at itemPosition (an index of models, not of rows) and notifies its rows.
     * An index out of range removes nothing and returns null.
     */
    public T remove(int itemPosition) {
        if (itemPosition < 0 || itemPosition >= items.size()) {
            return null;
        }
        int start = firstRowOf(itemPosition);
        T model = items.remove(itemPosition);
        List<Binder> binders = binderLists.remove(itemPosition);
        notifyItemRangeRemoved(start, binders.size());
        return model;
    }

    /**
     * Drops every model; the caller notifies the change.
     */
    public void clear() {
        items.clear();
        binderLists.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (List<Binder> binders : binderLists) {
            count += binders.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return creatorFor(binderLists.get(at[0]).get(at[1])).getViewType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderCreator creator = creatorsByViewType.get(viewType);
        if (creator == null) {
            throw new IllegalStateException("No view holder creator for view type " + viewType);
        }
        return (VH) creator.create(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] at = locate(position);
        T model = items.get(at[0]);
        List<Binder> binders = binderLists.get(at[0]);
        Binder binder = binders.get(at[1]);
        Binder previous = boundBinders.remove(holder);
        if (previous != null) {
            previous.unbind(holder);
        }
        ActionListener listener = actionListeners.get(getModelType(model));
        binder.prepare(model, binders, at[1]);
        binder.bind(model, holder, binders, at[1], listener != null ? listener : NO_ACTION);
        boundBinders.put(holder, binder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(VH holder) {
        Binder binder = boundBinders.remove(holder);
        if (binder != null) {
            binder.unbind(holder);
        }
        super.onViewRecycled(holder);
    }

    private ViewHolderCreator creatorFor(Binder binder) {
        Class<?> type = binder.getViewHolderType();
        ViewHolderCreator creator = creatorsByHolder.get(type);
        if (creator == null) {
            for (Map.Entry<Class<?>, ViewHolderCreator> entry : creatorsByHolder.entrySet()) {
                if (entry.getKey().isAssignableFrom(type)) {
                    return entry.getValue();
                }
            }
            throw new IllegalStateException("No view holder creator registered for " + type);
        }
        return creator;
    }

    private int firstRowOf(int itemPosition) {
        int row = 0;
        for (int i = 0; i < itemPosition; i++) {
            row += binderLists.get(i).size();
        }
        return row;
    }

    /**
     * Row position to {model index, binder index}.
     */
    private int[] locate(int position) {
        int row = position;
        for (int i = 0; i < binderLists.size(); i++) {
            int size = binderLists.get(i).size();
            if (row < size) {
                return new int[]{i, row};
            }
            row -= size;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }
}
