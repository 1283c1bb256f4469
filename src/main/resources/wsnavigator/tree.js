// The trees the navigator's pages write (Utils.getWSTree, TreeListenerImpl): tree.add(id, parent, html)
// for each node (the root's parent is -1), then document.write(tree), which writes nested lists.
function DynamicTree(name, imagesDir) {
  this.name = name;
  this.imagesDir = imagesDir;
  this.nodes = [];
}
DynamicTree.prototype.add = function(id, parent, html) {
  this.nodes.push({id: id, parent: parent, html: html});
};
DynamicTree.prototype.children = function(parent) {
  var text = '';
  for (var i = 0; i < this.nodes.length; i++) {
    if (this.nodes[i].parent == parent) {
      text += '<li>' + this.nodes[i].html + this.children(this.nodes[i].id) + '</li>';
    }
  }
  return text.length > 0 ? '<ul>' + text + '</ul>' : '';
};
DynamicTree.prototype.toString = function() {
  return this.children(-1);
};
// the operation form's actions: a NULL box or a class chosen, an array element added or removed
function refreshForm() {
  var form = document.forms['operationForm'];
  form.elements['action'].value = 'refresh';
  form.submit();
}
function addElement(id) {
  document.forms['operationForm'].elements['formAddElement'].value = id;
  refreshForm();
}
function removeElement(id) {
  document.forms['operationForm'].elements['formRemoveElement'].value = id;
  refreshForm();
}
