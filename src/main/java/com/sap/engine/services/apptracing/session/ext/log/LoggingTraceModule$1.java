package com.sap.engine.services.apptracing.session.ext.log;
