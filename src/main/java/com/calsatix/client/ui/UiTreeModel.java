/*
 * Feeds a two-level cell tree of profiles and their users. The root node lists every profile with
 * no filter. Expanding a profile lists the profile-user records whose profile id matches it, and
 * those records are the leaves. Only the child nodes receive the shared selection model and
 * selection manager. Both levels use one cell that renders each object's second display field,
 * escaped.
 */
package com.calsatix.client.ui;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.view.client.DefaultSelectionEventManager;
import com.google.gwt.view.client.SelectionModel;
import com.google.gwt.view.client.TreeViewModel;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoProfile;
import com.calsatix.shared.sf.BmoProfileUser;

import java.util.ArrayList;

public class UiTreeModel implements TreeViewModel {
	private SelectionModel<BmObject> selectionModel;
	private final DefaultSelectionEventManager<BmObject> selectionManager = 
        DefaultSelectionEventManager.createDefaultManager();

	public UiTreeModel(SelectionModel<BmObject> selectionModel) {
		this.selectionModel = selectionModel;
	}

	/**
	 * Renders the element at index 1 of the display field list as escaped text, and nothing for a
	 * null value.
	 */
	Cell<BmObject> cell = new AbstractCell<BmObject>() {
		@Override
		public void render(Cell.Context context, BmObject value, SafeHtmlBuilder sb) {
			if (value != null) {
				sb.appendEscaped(value.getDisplayFieldList().get(1).toString());
			}
		}
	};

	public <T> NodeInfo<?> getNodeInfo(T parentBmObject) {
		if (parentBmObject instanceof BmoProfile) {
			BmoProfileUser bmoProfileUser = new BmoProfileUser();
			BmFilter bmFilter = new BmFilter();
			// The filter matches the profile-user profileId field against the expanded profile's
			// id.
			bmFilter.setValueFilter(bmoProfileUser.getKind(), bmoProfileUser.getProfileId().getName(), ((BmObject)parentBmObject).getId());
			
			return new DefaultNodeInfo<BmObject>(
						new UiListDataProvider(new BmoProfileUser(), bmFilter),
						cell,	this.selectionModel, this.selectionManager, null);
		} else {
			// Root: return the profile list.
			return new DefaultNodeInfo<BmObject>(
					new UiListDataProvider(new BmoProfile(), new ArrayList<BmFilter>()),
					cell);
		}
	} // getNodeInfo()

	/**
	 * Profiles are never leaves, so each one can be expanded.
	 */
	public boolean isLeaf(Object value) {
		return value instanceof BmoProfileUser;
	}
}
