/*
 * Builds the ObjectBox store setup for six entities: builder() hands the schema bytes from
 * getModel() to a new BoxStoreBuilder and then registers each entity's EntityInfo singleton.
 * getModel() describes each entity, its properties, their type codes, flags and indexes, each
 * named by a pair of a small id and a long uid. The entity-level and model-level "last" ids repeat
 * the highest pair used so far. These ids must agree with the ones the EntityInfo classes, such as
 * PostModel_ and SpeakerModel_, pass to their Property objects and report as entity ids.
 */
package br.com.telvazo.autocom2018.data.local.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

	/**
	 * Returns the builder before build, so a caller can still set store options; each call makes a
	 * new builder and a new model array.
	 */
	public static BoxStoreBuilder builder() {
		BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
		// Each entity registered here needs a same-named entry in getModel with the same entity
		// id, for example PostModel_ reports 1 and SpeakerModel_ reports 4, matching their id
		// calls below.
		builder.entity(BeaconModel_.__INSTANCE);
		builder.entity(SpeakerModel_.__INSTANCE);
		builder.entity(EansModel_.__INSTANCE);
		builder.entity(PostModel_.__INSTANCE);
		builder.entity(ExhibitorModel_.__INSTANCE);
		builder.entity(EventModel_.__INSTANCE);
		return builder;
	}

	private static byte[] getModel() {
		ModelBuilder modelBuilder = new ModelBuilder();
		// The model-level last ids repeat the highest entity and index: entity 6 with its uid is
		// EventModel, and index 5 with its uid is EventModel's id index. No relation is declared
		// below, so the relation pair is 0 and 0L.
		modelBuilder.lastEntityId(6, 1532586707979428158L);
		modelBuilder.lastIndexId(5, 405188070473178763L);
		modelBuilder.lastRelationId(0, 0L);

		// BeaconModel
		ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BeaconModel");
		// lastPropertyId repeats the pair of the highest property id, here day at 5. In EansModel
		// it is ean at 3 even though ean is listed first, so ids follow the pair values, not the
		// listing order.
		entityBuilder.id(3, 3930369991153404842L).lastPropertyId(5, 1255881701736179025L);
		entityBuilder.property("id", 6).id(1, 9112237037680472655L)
				.flags(1);
		entityBuilder.property("UUID", 9).id(2, 1986445524420997542L);
		entityBuilder.property("minor", 5).id(3, 1817721335604973735L)
				.flags(4);
		entityBuilder.property("major", 5).id(4, 2212774350811102195L)
				.flags(4);
		entityBuilder.property("day", 9).id(5, 1255881701736179025L);
		entityBuilder.entityDone();

		// SpeakerModel
		entityBuilder = modelBuilder.entity("SpeakerModel");
		entityBuilder.id(4, 553747500056058336L).lastPropertyId(8, 1511334476962218209L);
		entityBuilder.property("name", 9).id(1, 7314922100238587464L);
		entityBuilder.property("picture", 9).id(2, 1047886515470379282L);
		entityBuilder.property("company", 9).id(3, 4443588910851930141L);
		entityBuilder.property("event", 9).id(4, 3158597327983557183L);
		entityBuilder.property("isFav", 1).id(5, 8494597832166933625L)
				.flags(4);
		entityBuilder.property("time", 9).id(6, 2942259358666466126L);
		// boxId, flagged 1, is the property SpeakerModel_ marks as its id property; the String id
		// below is a separate property with its own index, 3, and is not the store key.
		entityBuilder.property("boxId", 6).id(7, 4539216329558958879L)
				.flags(1);
		entityBuilder.property("id", 9).id(8, 1511334476962218209L)
				.flags(8)
				.indexId(3, 7518745702192175346L);
		entityBuilder.entityDone();

		// EansModel
		entityBuilder = modelBuilder.entity("EansModel");
		entityBuilder.id(2, 8703421159100439825L).lastPropertyId(3, 8619627192471635508L);
		entityBuilder.property("ean", 9).id(3, 8619627192471635508L);
		entityBuilder.property("boxId", 6).id(1, 4472801165853072334L)
				.flags(1);
		entityBuilder.property("id", 9).id(2, 2680785787511883806L)
				.flags(8)
				.indexId(2, 2626068816404729454L);
		entityBuilder.entityDone();

		// PostModel
		entityBuilder = modelBuilder.entity("PostModel");
		entityBuilder.id(1, 3829201579780190869L).lastPropertyId(2, 4953341928251496070L);
		entityBuilder.property("boxId", 6).id(1, 1107683138629660804L)
				.flags(1);
		entityBuilder.property("id", 9).id(2, 4953341928251496070L)
				.flags(8)
				.indexId(1, 5268570235287983796L);
		entityBuilder.entityDone();

		// ExhibitorModel
		entityBuilder = modelBuilder.entity("ExhibitorModel");
		entityBuilder.id(5, 1215589709398709979L).lastPropertyId(12, 6580360075858097373L);
		entityBuilder.property("name", 9).id(1, 5053693837142177145L);
		entityBuilder.property("street", 9).id(2, 954900703695631609L);
		entityBuilder.property("stand", 9).id(3, 8968502363755054188L);
		entityBuilder.property("phone", 9).id(4, 6655873931526637482L);
		entityBuilder.property("email", 9).id(5, 5872057972000055306L);
		entityBuilder.property("favorite", 1).id(6, 3778326051311789732L)
				.flags(4);
		entityBuilder.property("visited", 1).id(7, 4161778273831385079L)
				.flags(4);
		entityBuilder.property("picture", 9).id(8, 2234336641127893199L);
		entityBuilder.property("website", 9).id(9, 1355584179579177242L);
		entityBuilder.property("notes", 1).id(10, 1243198567410211518L)
				.flags(4);
		entityBuilder.property("boxId", 6).id(11, 3842963667798242313L)
				.flags(1);
		entityBuilder.property("id", 9).id(12, 6580360075858097373L)
				.flags(8)
				.indexId(4, 8751330663347559243L);
		entityBuilder.entityDone();

		// EventModel
		entityBuilder = modelBuilder.entity("EventModel");
		entityBuilder.id(6, 1532586707979428158L).lastPropertyId(13, 3509253224669235268L);
		entityBuilder.property("id", 9).id(1, 5561484289656968752L)
				.flags(8)
				.indexId(5, 405188070473178763L);
		entityBuilder.property("name", 9).id(2, 8123059228961818991L);
		entityBuilder.property("subtitle", 9).id(3, 4996183861424637983L);
		entityBuilder.property("desc", 9).id(4, 3853323508051860630L);
		entityBuilder.property("category", 9).id(5, 3336476452795015673L);
		entityBuilder.property("can_send_question", 1).id(6, 1558799929734528837L)
				.flags(4);
		entityBuilder.property("available_time", 5).id(7, 7847802702278440120L)
				.flags(2);
		entityBuilder.property("subcategory", 9).id(8, 8267273295719255274L);
		entityBuilder.property("picture", 9).id(9, 2777683823454508826L);
		entityBuilder.property("subscribed", 9).id(10, 8548487837087685403L);
		entityBuilder.property("date", 9).id(11, 3904123379482340054L);
		entityBuilder.property("date_to", 9).id(12, 1601329647124121841L);
		entityBuilder.property("boxId", 6).id(13, 3509253224669235268L)
				.flags(1);
		entityBuilder.entityDone();

		// Every entity above is closed with entityDone before the next one starts and before this
		// build call turns the whole model into bytes.
		return modelBuilder.build();
	}
}
