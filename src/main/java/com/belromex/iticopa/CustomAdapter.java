/*
 * Binds parallel arrays of names and image resource ids to an AdapterView, inflating a list row or
 * a grid cell depending on isList and filling the nameEng view only when English names were given.
 * The position indexes every array, so the images array (and engNames, when set) must be at least
 * as long as names, which alone sets the count.
 */
package com.belromex.iticopa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Icon and name for each entry: grid cells for the semesters, list rows (which add the English
 * name) for the topics.
 */
public class CustomAdapter extends BaseAdapter {
	String[] names,engNames;
	int[] images;
	boolean isList;
	LayoutInflater inflater;

	/**
	 * Grid form: passes null English names, so getView never looks up the nameEng view.
	 */
	public CustomAdapter(Context context,String[] names,int[] images,boolean isList){
		this(context,names,images,null,images,isList);
	}

	public CustomAdapter(Context context,String[] names,int[] images,String[] engNames,int[] engImages,boolean isList){
		this.names=names;
		this.images=images;
		this.engNames=engNames;
		this.isList=isList;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount(){
		return names.length;
	}

	@Override
	public Object getItem(int position){
		return names[position];
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position,View view,ViewGroup parent){
		// A layout is inflated only when no view is recycled; every call then sets the icon and
		// name, so a reused view shows no stale values from its earlier position.
		if(view==null){
			view=inflater.inflate(isList?R.layout.list_item:R.layout.grid_item,parent,false);
		}
		((ImageView)view.findViewById(R.id.icon)).setImageResource(images[position]);
		((TextView)view.findViewById(R.id.name)).setText(names[position]);
		if(engNames!=null){
			((TextView)view.findViewById(R.id.nameEng)).setText(engNames[position]);
		}
		return view;
	}
}
