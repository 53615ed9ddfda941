/*
 * Keeps LogEntry records persisted as one serialized list in a version-specific file on external
 * storage. One lazily created instance holds the list, and every public method synchronizes on it.
 * Adding, replacing and removing change the in-memory list and then rewrite the whole file through
 * save. getRecords and mergeRecords first reload through load, while the lookup methods search
 * only the list already in memory.
 */
package com.c.a.a.a.d;

import android.os.Environment;

import com.c.a.a.a.b.SdkVersion;
import com.c.a.a.a.f.LogEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.InvalidClassException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LogStorage {
	private static final String logPath=new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/acmevideo/vcop").append("/").append(SdkVersion.version).append("/vcop.log").toString();
	private List<LogEntry> records;
	private static LogStorage instance = null;
	private LogStorage(){
		records=new ArrayList<LogEntry>();

	}
	/**
	 * The first call creates the instance and loads the file; later calls return the same object
	 * without reloading.
	 */
	public synchronized static LogStorage getInstance(){
		if(instance==null){
			instance = new LogStorage();
			instance.load();
		}
		return instance;
	}
	/**
	 * Reloads, then returns the live internal list rather than a copy; a later load may clear that
	 * same list in place.
	 */
	public synchronized  List<LogEntry> getRecords(){
		load();
		return records;
	}
	/**
	 * Serializes the whole list over the old file, creating missing parent directories first. A
	 * null list becomes empty and nothing is written; write errors are only printed.
	 */
	private void save(){
		if(records==null){
			records=new ArrayList<LogEntry>();
			return;
		}
		File file=new File(logPath);
		if(!file.exists()){
			File parent=file.getParentFile();
			if(parent!=null&&!parent.exists()){
				parent.mkdirs();
			}
		}
		ObjectOutputStream out=null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(logPath));
			out.writeObject(records);
		}  catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(out!=null){
				try{
					out.close();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * If the file cannot be opened, the current list is kept. If reading fails after opening, the
	 * list has already been cleared and stays empty. Checked exceptions are only printed, and the
	 * finally block leaves records non-null.
	 */
	private  void load(){
		ObjectInputStream in=null;
		try {
			in = new ObjectInputStream(new FileInputStream(logPath)){
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// A rejected name makes readObject throw InvalidClassException, which the
					// IOException catch handles.
					if(!isRecordClass(desc.getName())){
						throw new InvalidClassException(desc.getName(), "unexpected class in log file");
					}
					return super.resolveClass(desc);
				}
			};
			if(records!=null){
				records.clear();
			}
			records = (List<LogEntry>) in.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}finally{
			if(records==null){
				records=new ArrayList<LogEntry>();
			}
			if(in!=null){
				try{
					in.close();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	private static boolean isRecordClass(String name){
		if(name==null){
			return false;
		}
		String n=name;
		if(n.startsWith("[")){
			while(n.startsWith("[")){
				n=n.substring(1);
			}
			if(n.length()==1){
				return true;
			}
			if(n.startsWith("L")&&n.endsWith(";")){
				n=n.substring(1,n.length()-1);
			}
		}
		String entryClass=LogEntry.class.getName();
		// Keeping the trailing dot matches that package and its subpackages, but not a sibling
		// package that shares the prefix.
		String entryPackage=entryClass.substring(0,entryClass.lastIndexOf('.')+1);
		return n.equals(ArrayList.class.getName())||n.startsWith("java.lang.")||n.startsWith(entryPackage);
	}
	// Groups records by key; the first record of each group carries the summed weight
	public synchronized  List<LogEntry>  mergeRecords() {
		// Example: A weight 1, B weight 2, A weight 3 yields A with weight 4 and B with 2. The
		// output order follows HashMap iteration, not storage order.
		load();
		List<LogEntry> newRecord=new ArrayList<LogEntry>();
		Map<String, List<LogEntry>> map = new HashMap<String, List<LogEntry>>();
		for(LogEntry entry:records){
			if(records.size()==0){
				break;
			}
			if(map.containsKey(entry.getKey())){
				List<LogEntry> list=map.get(entry.getKey());
				if(list!=null){
					list.add(entry);
					LogEntry first=list.get(0);
					// The sum is written onto the first entry object itself, changing it in place.
					double weight=first.getWeight()+entry.getWeight();
					first.setWeight(weight);
				}
			}else{
				List<LogEntry> list=new ArrayList<LogEntry>();
				list.add(entry);
				map.put(entry.getKey(), list);
			}
		}
		for(Map.Entry<String,List<LogEntry>> e:map.entrySet()){
			List<LogEntry> list=e.getValue();
			if(list!=null&&list.size()>0){
				newRecord.add(list.get(0));
			}
		}
		map.clear();
		// When the file reads back, this swaps in fresh objects, so the summed weights live only
		// in the returned list; nothing here saves them.
		load();
		return newRecord;
	}
	public synchronized  boolean containsName(String name){
		if(name==null){
			return false;
		}
		if(records!=null){
			for(LogEntry entry:records){
				if(records.size()==0){
					break;
				}
				if(entry!=null&&entry.getName().compareTo(name)==0){
					return true;
				}
			}
		}
		return false;
	}
	public synchronized  boolean containsKey(String key){
		if(key==null){
			return false;
		}
		if(records!=null){
			for(LogEntry entry:records){
				if(records.size()==0){
					break;
				}
				if(entry!=null&&entry.getKey().compareTo(key)==0){
					return true;
				}
			}
		}
		return false;
	}
	public synchronized  void addRecord(LogEntry entry){
		if(entry==null){
			return;
		}
		// Matches on key alone. The found record's type is then passed on, so replaceRecord
		// overwrites that same-key record in its slot instead of appending.
		LogEntry temp=findByKey(entry.getKey());
		if(temp!=null){
			replaceRecord(entry,entry.getKey(),temp.getType());
		}else{
			records.add(entry);
			save();
		}
	}
	
	public synchronized void addUnique(LogEntry entry){
		if(entry==null){
			return;
		}
		// Unlike addRecord, a match needs both type and key, so same-key records of different
		// types can coexist.
		LogEntry temp=findByTypeAndKey(entry.getType(),entry.getKey());
		if(temp!=null){
			replaceRecord(entry,entry.getKey(),entry.getType());
		}else{
			records.add(entry);
			save();
		}
	}
	public synchronized  LogEntry findByName(String name){
		if(name==null||name==""){
			return null;
		}
		if(records!=null){
			for(LogEntry entry:records){
				if(records.size()==0){
					break;
				}
				if(entry!=null&&entry.getName().compareTo(name)==0){
					return entry;
				}
			}
		}
		return null;
	}
	public synchronized  LogEntry findByKey(String key){
		if(key==null||key==""){
			return null;
		}
		if(records!=null){
			for(LogEntry entry:records){
				if(records.size()==0){
					break;
				}
				if(entry!=null&&entry.getKey().compareTo(key)==0){
					return entry;
				}
			}
		}
		return null;
	}
	public synchronized List<LogEntry> getRecordsByKeys(String []key){
		// A null or empty array gives null. Otherwise each matching record is added once, in
		// storage order.
		if(key==null||key.length<1){
			return null;
		}
		List<LogEntry> list=null;
		if(records!=null){
			list=new ArrayList<LogEntry>();
			for(LogEntry entry:records){
				if(records.size()==0){
					break;
				}
				if(entry!=null){
					for(String k:key){
						if(entry.getKey().equals(k)){
							list.add(entry);
							break;
						}
					}
				}
			}
		}
		return list;
	}
	public synchronized List<LogEntry> getRecordsByKey(String key){
		if(key==null||key==""){
			return null;
		}
		List<LogEntry> list=null;
		if(records!=null){
			list=new ArrayList<LogEntry>();
			for(LogEntry entry:records){
				if(records.size()==0){
					break;
				}
				if(entry!=null&&entry.getKey().compareTo(key)==0){
					list.add(entry);
				}
			}
		}
		return list;
	}

	public synchronized  LogEntry findByTypeAndKey(int type,String key){
		if(records!=null){
			for(LogEntry entry:records){
				if(records.size()==0){
					break;
				}
				if(entry!=null&&entry.getType()==type&&entry.getKey().compareTo(key)==0){
					return entry;
				}
			}
		}
		return null;
	}

	/**
	 * Overwrites the first record with the same key and type and saves. With no match, nothing
	 * changes and nothing is saved.
	 */
	private void replaceRecord(LogEntry entry,String key,int type){
		if(records==null||entry==null||key==null||key==""){
			return;
		}
		int i=0;
		for(LogEntry temp:records){
			if(records.size()==0){
				break;
			}
			if(temp!=null){
				if(temp.getKey().compareTo(key)==0&&temp.getType()==type){
					records.set(i, entry);
					save();
					break;
				}
				i++;
			}
		}
	}
	/**
	 * Removes every record with the key and rewrites the file even when nothing matched.
	 */
	public synchronized  void removeByKey(String key){
		if(records==null||key==null||key==""){
			return;
		}
		Iterator<LogEntry> it = records.iterator();
		while(it.hasNext()){
			LogEntry entry=it.next();
			if(entry!=null&&entry.getKey().compareTo(key)==0){
				it.remove();
			}
		}
		save();
	}

	public synchronized void removeByKeys(String []key){
		if(records==null||key==null||key.length<1){
			return;
		}
		Iterator<LogEntry> it = records.iterator();
		while(it.hasNext()){
			LogEntry entry=it.next();
			if(entry!=null){
				for(String k:key){
					if(entry.getKey().compareTo(k)==0){
						it.remove();
						break;
					}
				}
			}
		}
		save();
	}
}
