package com.symetro.stub;

import com.symetro.stub.StubServer.Request;

import java.util.Map;
import java.util.function.Function;

/** The stand-in's answers for one group of jobs (data file advice.json). */
class AdviceRoutes {

	static void register(Map<String, Function<Request, Object>> routes) {
	}
}
