package com.sap.engine.gui.tree.transform;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

/**
 * TreeTransformer presents solution for build of transformation tree model
 * according to given transformation info.
 *
 */
public class TreeTransformer{

	protected TransformableTreeNode basicRoot = null;
	protected Vector transInfo = new Vector();

	/**
	 * One model per entry of transInfo, in the same order; index i of getTransModel matches
	 * element i of transInfo.
	 */
	protected DefaultTreeModel[] modelsContainer;
	
	/**
	*@param basicRoot		basic root node for build of the tree model
	*@param transInfo		vector that contains transformation info
	*/
	public TreeTransformer(TransformableTreeNode basicRoot, Vector transInfo){
		this.basicRoot = basicRoot;
		// Each element of transInfo must be an int[] of node levels; fillModelsContainer casts
		// every element without checking.
		this.transInfo=transInfo;

		/**
		 * fill models container with all transform models 
		 */
		fillModelsContainer();

	}

	public DefaultTreeModel getTransModel(int i){
		return modelsContainer[i];
	}
	
	public void reload(TransformableTreeNode modifiedRoot){
		// Compares the tree used to build the models with the modified tree and applies one added
		// or removed node to every model.
		detectDifferent(basicRoot, modifiedRoot);
		basicRoot = modifiedRoot;
	}

// detect difference
	private void detectDifferent(TransformableTreeNode node1, TransformableTreeNode node2){
		TransformableTreeNode element = differentNode(node1, node2);
		// A fresh node with no user object has a null toString, so recursion goes on only when the
		// child counts were equal.
		if(element.toString()==null){
			for(int i = 0; i< node1.getChildCount(); i++)
				detectDifferent((TransformableTreeNode) node1.getChildAt(i), (TransformableTreeNode) node2.getChildAt(i));
		}
	}
	
// compute the diferent nodes
	private TransformableTreeNode differentNode(TransformableTreeNode node1, TransformableTreeNode node2){
		TransformableTreeNode resultNode = new TransformableTreeNode();

		int countChild1 = node1.getChildCount(), countChild2 = node2.getChildCount(); 

//more children in node1 - a node was deleted; more children in node2 - a node was added
		if (countChild1>countChild2){
			// Defaults to the last child; the loop below replaces it with the first position where
			// the two child lists differ.
			resultNode = (TransformableTreeNode) node1.getChildAt(countChild1-1);
			for (int i=0; i<countChild2; i++){
				if(!isEqualToForDifferentNode((TransformableTreeNode) node1.getChildAt(i), (TransformableTreeNode) node2.getChildAt(i))){
					resultNode = (TransformableTreeNode) node1.getChildAt(i);
					break;
				}
			}
			//remove from permanent models
			for(int k=0; k<modelsContainer.length;k++){
				removeNodeAtAllOccurrences(modelsContainer[k], (TransformableTreeNode) modelsContainer[k].getRoot(), resultNode);
				sortRecursive(modelsContainer[k], (TransformableTreeNode) modelsContainer[k].getRoot());
			}
		}else if (countChild1<countChild2){
			resultNode = (TransformableTreeNode) node2.getChildAt(countChild2-1);
			for (int i=0; i<countChild1; i++){
				if(!isEqualToForDifferentNode((TransformableTreeNode) node1.getChildAt(i), (TransformableTreeNode) node2.getChildAt(i))){
					resultNode = (TransformableTreeNode) node2.getChildAt(i);
					break;
				}
			}
			//add to permanent model
			for(int k=0; k<modelsContainer.length;k++){
				// The path starts at the modified tree's root, as transform starts from the model
				// root.
				Vector v = new Vector();					v.add((TransformableTreeNode) node2.getRoot());
				insertNodeIntoReadyModel(modelsContainer[k], (TransformableTreeNode) node2.getRoot(), resultNode, v, (int[])transInfo.elementAt(k));
				sortRecursive(modelsContainer[k], (TransformableTreeNode) modelsContainer[k].getRoot());
			}
		}
		return resultNode;
	}
	
// checks if the two nodes are equal
	private boolean isEqualToForDifferentNode(TransformableTreeNode node, TransformableTreeNode root){
		boolean flag = false;
		// The level is read before the null checks, so a null node throws instead of returning
		// false.
		if ( (node.getNodeLevel() == root.getNodeLevel()) && (node != null) && (node.getName() != null) && (root != null) && (node.getName().equals(root.getName())) )
			flag = true;
		return flag;
	}

//fill standard models container with info from transformation vector, create the standard models during the process
	private void fillModelsContainer(){
		int count = transInfo.size();
		modelsContainer = new DefaultTreeModel[count];
		for(int i=0; i<count; i++){
			modelsContainer[i] = createTransModel(i);
			// Sorting follows construction so every model starts in name order before any reload.
			sortRecursive(modelsContainer[i], (TransformableTreeNode) modelsContainer[i].getRoot());
		}
	}
	
//create standard model with information for transformation to this model
	private DefaultTreeModel createTransModel(int i){
		// A separate root copy keeps each model's nodes apart from the basic tree and from the
		// other models.
		TransformableTreeNode permRoot = new TransformableTreeNode(basicRoot.getName());
		permRoot.setUserObject(basicRoot.getUserObject());
		permRoot.setNodeLevel(basicRoot.getNodeLevel());
		
		DefaultTreeModel permModel = new DefaultTreeModel(permRoot);
		transform(permModel, (int[]) transInfo.elementAt(i));
		return permModel;
	}
	
//remove all the occurrances of the specified node (deleted node)
	public void removeNodeAtAllOccurrences(DefaultTreeModel model, TransformableTreeNode root, TransformableTreeNode deletedNode){
		// Names are compared by text with String.equals.
		if (root.getName() == null ? deletedNode.getName() == null : root.getName().equals(deletedNode.getName()))
			model.removeNodeFromParent(root);
		for(int i = root.getChildCount() - 1; i >= 0; i--) {
			removeNodeAtAllOccurrences(model, (TransformableTreeNode) root.getChildAt(i), deletedNode);
		}
	}

//inserts one element into the ready model on the appropriate place in the tree
	public void insertNodeIntoReadyModel(DefaultTreeModel existingModel, TransformableTreeNode node, TransformableTreeNode insertedNode, Vector path, int[] levels){
		if(!node.isLeaf()){
			if(checkIfNeeded(node, levels)){
				path.add(node);
				for(int i=0; i<node.getChildCount(); i++){
					insertNodeIntoReadyModel(existingModel, (TransformableTreeNode) node.getChildAt(i), insertedNode, path, levels);
				}
				path.removeElementAt(path.size()-1);
			}else{
				for(int i=0; i<node.getChildCount(); i++){
					insertNodeIntoReadyModel(existingModel, (TransformableTreeNode) node.getChildAt(i), insertedNode, path, levels);
				}
			}
		}else{
			if(checkIfNeeded(node, levels)){
				path.add(node);
				putToTree(insertedNode, path, levels, existingModel);
				path.removeElementAt(path.size()-1);
			}else{
				putToTree(insertedNode, path, levels, existingModel);
			}
		}
	}

//search for a match with insNode in the given path
	private void putToTree(TransformableTreeNode insNode, Vector path, int[] levels, DefaultTreeModel existingModel){
		for(int i=0; i<path.size(); i++){
			if(isEqualTo(insNode, (TransformableTreeNode) path.elementAt(i))){
				Vector modifiedV = modifyVector(path, levels);
				// A path whose first kept node is not at levels[0] is dropped, so every model
				// branch starts with the first listed level.
				if (((TransformableTreeNode)modifiedV.elementAt(1)).getNodeLevel()==levels[0])
					addVectorToTree(existingModel, (TransformableTreeNode) existingModel.getRoot(), modifiedV);
			}
		}
	}

//make transformation vector and call collectNodes to build the transformation model
	private void transform(DefaultTreeModel transformedModel, int[] levels){
		Vector neededNodes = new Vector();
		neededNodes.add((TransformableTreeNode) transformedModel.getRoot());
		collectNodes(transformedModel, basicRoot, neededNodes, levels);
	}

//check weither the level is included in transformation vector
	private boolean checkIfNeeded(TransformableTreeNode node, int[] levels){
		int level = node.getNodeLevel();
		boolean flag = false; 
		for(int i = 0; i< levels.length; i++){
			if(levels[i]==level)
				flag = true;
		}
		return flag;
	}
	
//collect the leaves on each branch of the tree
	private void collectNodes(DefaultTreeModel transformedModel, TransformableTreeNode node, Vector path, int[] levels){
		if(!node.isLeaf()){
			if(checkIfNeeded(node, levels)){
				path.add(node);
				for(int i=0; i<node.getChildCount(); i++){
					collectNodes(transformedModel, (TransformableTreeNode) node.getChildAt(i), path, levels);
				}
				path.removeElementAt(path.size()-1);
			}else{
				for(int i=0; i<node.getChildCount(); i++){
					collectNodes(transformedModel, (TransformableTreeNode) node.getChildAt(i), path, levels);
				}
			}
		}else{
			if(checkIfNeeded(node, levels)){
				path.add(node);
				Vector modifiedV = modifyVector(path, levels);
				// modifiedV must hold at least two nodes; a path with no node at any listed level
				// throws here.
				if (((TransformableTreeNode)modifiedV.elementAt(1)).getNodeLevel()==levels[0])
					addVectorToTree(transformedModel, (TransformableTreeNode) transformedModel.getRoot(), modifiedV);
				path.removeElementAt(path.size()-1);
			}else{
				Vector modifiedV = modifyVector(path, levels);
				if (((TransformableTreeNode)modifiedV.elementAt(1)).getNodeLevel()==levels[0])
					addVectorToTree(transformedModel, (TransformableTreeNode) transformedModel.getRoot(), modifiedV);
			}
		}
	}
	
//insert leaf into model, considering all another information (model, node, vector)
	private void addVectorToTree(DefaultTreeModel newModel, TransformableTreeNode node, Vector v){
//if current empty model?
		if(isEqualTo(node, (TransformableTreeNode) newModel.getRoot()) && node.isLeaf()){
			// Drops the root copy from the chain because the model root already stands for it.
			v.remove(0);
			addVectorToNode(newModel, node, v);
		}else if(node.isLeaf()){
//if the last element of the vector that know as non-standard leaf
			if(v.size()==1 && isEqualTo(node, (TransformableTreeNode)v.elementAt(0)))
				return;
			if(isEqualTo(node, (TransformableTreeNode)v.elementAt(0)))
				v.remove(0);
			addVectorToNode(newModel, node, v);
		}else if(isEqualTo(node, (TransformableTreeNode)v.elementAt(0))){
			v.remove(0);
			// Reuses an existing child with the same level and name so shared prefixes are merged,
			// not duplicated.
			TransformableTreeNode newNode = matchingChild((TransformableTreeNode) v.elementAt(0), node);
			if(newNode == null){
				addVectorToNode(newModel, node, v);
			}else{
				addVectorToTree(newModel, newNode, v);
			}
		}else{
			addVectorToNode(newModel, node, v);
		}
	}

//build a new vector, containing only the needed elements of the given vector
	private Vector modifyVector(Vector v, int[] levels){
		Vector newV = new Vector();
		// Copies each node so the models never share nodes with the source tree.
		TransformableTreeNode node = new TransformableTreeNode(((TransformableTreeNode)v.elementAt(0)).getName());
		node.setUserObject(((TransformableTreeNode)v.elementAt(0)).getUserObject());
		node.setNodeLevel(((TransformableTreeNode)v.elementAt(0)).getNodeLevel());
		newV.add(node);
		// Orders the copied nodes by the order of the levels array, not by their depth in the
		// source. Levels {3,1} put level-3 nodes before level-1 nodes.
		for(int i = 0; i< levels.length; i++){
			for(int j = 1; j<v.size(); j++){
				if(((TransformableTreeNode)v.elementAt(j)).getNodeLevel()==levels[i]){
					TransformableTreeNode node1 = new TransformableTreeNode(((TransformableTreeNode)v.elementAt(j)).getName());
					node1.setUserObject(((TransformableTreeNode)v.elementAt(j)).getUserObject());
					node1.setNodeLevel(((TransformableTreeNode)v.elementAt(j)).getNodeLevel());
					newV.add(node1);
				}
			}
		}
		return newV;
	}
	
//checks if the two nodes are equal
	private boolean isEqualTo(TransformableTreeNode node, TransformableTreeNode root){
		boolean flag = false;
		// Names are compared by text with String.equals.
		if((node.getNodeLevel() == root.getNodeLevel()) && (node.getName() == null ? root.getName() == null : node.getName().equals(root.getName())))
			flag = true;
		return flag;
	}

//searches for a child with the needed information (node)
	private TransformableTreeNode matchingChild(TransformableTreeNode node, TransformableTreeNode root){
		TransformableTreeNode newNode = null;
		for(int i=0; i<root.getChildCount(); i++){
			if( isEqualTo((TransformableTreeNode)root.getChildAt(i), node)){
				newNode = (TransformableTreeNode) root.getChildAt(i);
				break;
			}
		}
		return newNode;
	}

//inserts the nodes of the vector under node as a chain, each one a child of the previous
	private void addVectorToNode(DefaultTreeModel newModel, TransformableTreeNode node, Vector v){
                for(int i = 0; i < v.size(); i++) {
                        TransformableTreeNode newNode = (TransformableTreeNode)v.elementAt(i);
                        // Each node goes in at index 0, ahead of existing siblings; sorting later
                        // restores name order.
                        newModel.insertNodeInto(newNode, node, 0);
                        node = newNode;
                }
        }

/*****************************************************************
Methods for sorting of the list
******************************************************************/

//removes node from its position in the tree
	private void removeNode(DefaultTreeModel model, TransformableTreeNode node){
		model.removeNodeFromParent(node);
	}

//places node in the right position
	private void findPlaceAndInsert(DefaultTreeModel model, TransformableTreeNode parrent, TransformableTreeNode node){

		int childCount = parrent.getChildCount();
		boolean added = false;
		TransformableTreeNode theNode = null;

		for (int counter = 0; counter < childCount; counter ++){
			theNode = (TransformableTreeNode)parrent.getChildAt(counter);
			// Finds the first sibling whose text sorts after node; node goes just before it.
			if (theNode.toString().compareTo(node.toString()) > 0){
				model.insertNodeInto(node, parrent, counter);
				added = true;
				break;
			}else if(theNode.toString().compareTo(node.toString()) == 0){
				// A sibling with the same text absorbs node's children, so duplicate entries merge
				// and node is not inserted.
				for(int i=node.getChildCount()-1; i>=0; i--){
					findPlaceAndInsert(model, theNode, (TransformableTreeNode) node.getChildAt(i));
					sort(model, theNode);
				}
				return;
			}
			
		}
		if (!added){
			model.insertNodeInto(node, parrent, childCount);
		}
	}

//sort the nodes through using two previous methods
	private void sort(DefaultTreeModel model, TransformableTreeNode currentRoot){
		if (!currentRoot.isLeaf()){
			if(currentRoot.getChildCount()>1){
				TransformableTreeNode currentNode = null;
				int indexOfNode = 0, countOfNodes = currentRoot.getChildCount();
				do{
					currentNode = (TransformableTreeNode)currentRoot.getChildAt(indexOfNode);
					countOfNodes = currentRoot.getChildCount();
					// Stops once the last child is reached; with fewer than two children nothing
					// happens.
					if (indexOfNode == countOfNodes-1){
						return;
					}
					if (currentRoot.getChildAt(indexOfNode+1).toString().compareTo(currentNode.toString()) <= 0){
						removeNode(model, currentNode);
						findPlaceAndInsert(model, currentRoot, currentNode);
						// Starts again from the first child after each move, since the move can
						// shift every index.
						indexOfNode = 0;
						sort(model, currentNode);
					}else{
						indexOfNode++;
					}
				}while(indexOfNode < countOfNodes - 1);
			}
		}
	}
	
//the last aplication of sort method - which call sort to the everyone child of currentRoot
	private void sortRecursive(DefaultTreeModel model, TransformableTreeNode root){
		int countOfChildren = root.getChildCount();
		sort(model, root);
		// Read again after sort because merging duplicates may reduce the number of children.
		countOfChildren = root.getChildCount();
		for (int counter = 0; counter < countOfChildren; counter ++){
			sortRecursive(model, (TransformableTreeNode)root.getChildAt(counter));
		}
	}
}
