<%-- The RFC engine's import form (RFCEngineRuntimeViewHandler): a bundle file, as Export gives it, sent to
     RFCEngineRequestHandler, which reads it and adds the bundle. --%>
<h2>Import an RFC bundle</h2>
<form method="post" action="service_rfcengine" enctype="multipart/form-data">
<input type="hidden" name="actions" value="rfc.bundle.import">
<input type="file" name="bundleFile"> <button>Import</button>
</form>
<p><a href="service_view">RFC bundles</a></p>
